/*
 * Keeps a 5×5 grid of quarter-turn counts (0–3) stored row-major in host list slot 1, plus a
 * solved flag in slot 37. The constructor seeds the grid from initialRotations when the slot is
 * empty. rotate advances one cell, and checkSolved sets solved once every cell reads 0.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class RotatingGrid {

    public final int size = 5;

    private final int[] initialRotations = {
            1,2,0,2,1,
            1,0,2,2,1,
            1,3,3,1,2,
            3,3,0,1,3,
            2,2,3,3,3 };

    private CodeLockView host;
    public int[][] rotations;
    public boolean solved;

    public RotatingGrid(CodeLockView host) {
        this.host = host;
        rotations = new int[size][];
        for (int i=0; i<size; i++) {
            rotations[i] = new int[size];
        }
        solved = host.readDigit(37) == 1;
        int[] saved = host.readDigits(1);
        if (saved.length == 0) {
            for (int i=0; i<size; i++) {
                for (int j=0; j<size; j++) {
                    // rotations is indexed [x][y] but the flat table is row-major, so cell x=2,
                    // y=1 takes entry 1*5+2 = 7; saveRotations applies the same mapping in
                    // reverse.
                    rotations[i][j] = initialRotations[j*size + i];
                }
            }
            // saveRotations writes slot 1 without calling flushCodes; the saveSolved call that
            // follows does flush.
            saveRotations();
            saveSolved();
        } else {
            for (int i=0; i<size; i++) {
                for (int j=0; j<size; j++) {
                    rotations[i][j] = saved[j*size + i];
                }
            }
        }
    }

    private void saveRotations() {
        int[] data = new int[size*size];
        for (int i=0; i<size; i++) {
            for (int j=0; j<size; j++) {
                data[j*size + i] = rotations[i][j];
            }
        }
        host.setDigits(1,data);
    }

    public void saveSolved() {
        host.setDigit(37,solved?1:0);
        host.flushCodes();
    }

    public void rotate(int x, int y) {
        // The count wraps after four turns, so 3 becomes 0.
        rotations[x][y] = (rotations[x][y]+1)%4;
        saveRotations();
    }

    public boolean checkSolved() {
        for (int x=0; x<size; x++) {
            for (int y=0; y<size; y++) {
                if (rotations[x][y] != 0) {
                    return false;
                }
            }
        }
        // solved is only ever set to true here; rotating cells afterwards does not clear it.
        solved = true;
        saveSolved();
        return true;
    }
}
