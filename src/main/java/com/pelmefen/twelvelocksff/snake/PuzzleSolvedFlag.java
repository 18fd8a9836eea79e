/*
 * Caches host slot 39 as a solved flag; markSolved sets both the field and the slot to 1 and
 * flushes, and nothing here clears it.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class PuzzleSolvedFlag {
    private CodeLockView host;
    public boolean solved;

    public PuzzleSolvedFlag(CodeLockView host) {
        this.host = host;
        solved = host.readDigit(39) == 1;
    }

    public void markSolved() {
        solved = true;
        host.setDigit(39,1);
        host.flushCodes();
    }
}
