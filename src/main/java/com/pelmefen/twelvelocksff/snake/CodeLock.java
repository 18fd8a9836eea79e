/*
 * Holds a three-value code and an opened flag read from host slots 56–58 and 11. save writes the
 * values back and open sets the flag, and each ends with host.flushCodes.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class CodeLock {
    private CodeLockView host;
    public final int count = 3;
    public boolean opened;
    public int[] values;

    public CodeLock(CodeLockView host) {
        this.host = host;
        values = new int[count];
        values[0] = host.readDigit(56);
        values[1] = host.readDigit(57);
        values[2] = host.readDigit(58);
        // When all three slots are zero, nothing counts as stored, so fixed starting values are
        // used. They are not written back until save is called.
        if (values[0]==0 && values[1]==0 && values[2]==0)
        {
            values[0]=88;
            values[1]=291;
            values[2]=149;
        }
        opened = host.readDigit(11) == 1;
    }

    public void save() {
        host.setDigit(56,values[0]);
        host.setDigit(57,values[1]);
        host.setDigit(58,values[2]);
        host.flushCodes();
    }

    public void open() {
        opened = true;
        host.setDigit(11,1);
        host.flushCodes();
    }
}
