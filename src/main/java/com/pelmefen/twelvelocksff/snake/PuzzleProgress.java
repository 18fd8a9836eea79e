/*
 * Tracks three part flags (host slots 60, 32 and 33) and a counter (slot 31). Each mark or
 * increment call updates its field, writes the slot and calls flushCodes.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class PuzzleProgress {
    private CodeLockView host;
    public boolean partOneDone;
    public boolean partTwoDone;
    public boolean partThreeDone;
    public boolean ready;
    private int count;

    public PuzzleProgress(CodeLockView host) {
        this.host = host;
        partOneDone = host.readDigit(60) == 1;
        partTwoDone = host.readDigit(32) == 1;
        partThreeDone = host.readDigit(33) == 1;
        count = host.readDigit(31);
        // ready needs a count above five: a stored count of 5 gives false and 6 gives true.
        ready = count > 5;
    }

    public void markPartOne() {
        partOneDone = true;
        host.setDigit(60,1);
        host.flushCodes();
    }

    public void markPartTwo() {
        partTwoDone = true;
        host.setDigit(32,1);
        host.flushCodes();
    }

    public void markPartThree() {
        partThreeDone = true;
        host.setDigit(33,1);
        host.flushCodes();
    }

    /**
     * Reads only the cached fields, so it reflects the slots as read at construction plus later
     * mark calls on this instance.
     */
    public boolean allDone() {
        return partOneDone&&partTwoDone&&partThreeDone;
    }

    public void increment() {
        count++;
        ready = count > 5;
        host.setDigit(31,count);
        host.flushCodes();
    }
}
