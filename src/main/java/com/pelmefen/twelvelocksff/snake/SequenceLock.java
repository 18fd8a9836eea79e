/*
 * Keeps a five-entry ordering in host list slot 0, where -1 marks emptied tail positions, and a
 * solved flag in slot 17. removeAt and insertAt shift entries and save after each edit.
 * checkSolved marks the lock solved when the order equals any one of the four solutions.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class SequenceLock {
    private static final int[] DEFAULT_ORDER = {2, 3, 4, 1, 0};
    private static final int[][] solutions = {{0, 4, 2, 3, 1}, {0, 4, 2, 1, 3}, {1, 3, 2, 4, 0}, {3, 1, 2, 4, 0}};
    public int[] order;
    public boolean solved;
    private CodeLockView host;

    public SequenceLock(CodeLockView host) {
        this.host = host;
        order = new int[5];
        solved = host.readDigit(17) == 1;
        int[] saved = host.readDigits(0);
        // When nothing is stored, the default order stays local until the first save.
        if (saved.length == 0) {
            for (int i=0; i<order.length; i++) {
                order[i] = DEFAULT_ORDER[i];
            }
        } else {
            order = saved;
        }
    }

    public int removeAt(int position) {
        // Removing at a -1 position changes nothing and returns -1.
        if (order[position] > -1) {
            int value = order[position];
            // Later entries shift left: [2,3,4,1,0] with removeAt(1) becomes [2,4,1,0,-1] and
            // returns 3.
            for (int i=position; i<order.length-1; i++) {
                order[i] = order[i+1];
            }
            order[order.length-1] = -1;
            save();
            return value;
        }
        return -1;
    }

    public void save() {
        host.setDigit(17,solved?1:0);
        host.setDigits(0,order);
        host.flushCodes();
    }

    public void insertAt(int position, int value) {
        // At an occupied position, entries shift right and the last one is overwritten, so
        // [2,4,1,0,-1] with insertAt(0,3) gives [3,2,4,1,0]. At an empty position the value goes
        // into the first -1 instead, so [2,4,1,-1,-1] with insertAt(4,3) gives [2,4,1,3,-1].
        if (this.order[position] > -1) {
            for (int i=order.length-1; i>position; i--) {
                order[i] = order[i-1];
            }
            order[position] = value;
        } else {
            for (int i=0; i<order.length; i++) {
                if (order[i] == -1) {
                    order[i] = value;
                    break;
                }
            }
        }
        save();
    }

    public void checkSolved() {
        boolean matched = false;
        for (int i=0; i<solutions.length; i++) {
            int matches = 0;
            for (int j=0; j<order.length; j++) {
                if (order[j] == solutions[i][j]) {
                    matches++;
                }
            }
            // A solution counts only when all five entries match; partial matches are ignored.
            if (matches == order.length) {
                matched = true;
            }
        }
        if (matched) {
            solved = true;
            save();
        }
    }
}
