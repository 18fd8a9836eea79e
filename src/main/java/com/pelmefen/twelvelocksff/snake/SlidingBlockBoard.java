/*
 * Models a 5-column by 3-row board stored row-major in host list slot 2, with a solved flag in
 * slot 12. The caller checks a destination with canMove before calling move, which shifts one
 * piece and saves. checkSolved marks the board solved once the 1s and 2s have swapped sides and
 * piece 3 sits in the middle column.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class SlidingBlockBoard {
    public final int columns = 5;
    public final int rows = 3;

    public boolean solved;
    private CodeLockView host;
    /** 0 = empty, -1 = blocked; pieces 1 start on the right, 2 on the left, 3 in the middle */
    public int[][] grid; // column, row

    public SlidingBlockBoard(CodeLockView host) {
        this.host = host;
        solved = host.readDigit(12) == 1;
        grid = new int[columns][];
        for (int i=0; i<columns; i++) {
            grid[i] = new int[rows];
        }
        int[] data = host.readDigits(2);
        if (data.length == 0) {
            for (int i=0; i<columns; i++) {
                for (int j=0; j<rows; j++) {
                    // Column 0 fills with 2 and column 4 with 1, then the blocked cells and piece
                    // 3 are set, giving the rows 2,-1,-1,0,1 then 2,0,3,0,1 then 2,0,-1,-1,1.
                    grid[i][j] = (i<1)?2:((i>3)?1:0);
                }
            }
            grid[1][0] = -1;
            grid[2][0] = -1;
            grid[2][2] = -1;
            grid[3][2] = -1;
            grid[2][1] = 3;
            save();
        } else {
            for (int i=0; i<columns; i++) {
                for (int j=0; j<rows; j++) {
                    grid[i][j] = data[j*columns+i];
                }
            }
        }
    }

    public void save() {
        int[] data = new int[columns*rows];
        for (int i=0; i<columns; i++) {
            for (int j=0; j<rows; j++) {
                data[j*columns+i] = grid[i][j];
            }
        }
        host.setDigits(2,data);
        host.flushCodes();
    }

    public void move(int x, int y, int dX, int dY) {
        int value = grid[x][y];
        // move checks nothing itself; the source cell is cleared before the destination is
        // written.
        grid[x][y] = 0;
        grid[x+dX][y+dY] = value;
        save();
    }

    public boolean canMove(int x, int y) {
        if (x<0||y<0||x>columns-1||y>rows-1) {
            return false;
        }
        // Only empty cells (0) accept a piece; blocked (-1) and occupied cells do not.
        return grid[x][y]==0;
    }

    public void markSolved() {
        solved = true;
        host.setDigit(12,1);
        host.flushCodes();
    }

    public void checkSolved() {
        for (int i=0; i<columns; i++) {
            for (int j=0; j<rows; j++) {
                // Any 1 outside column 0, any 2 outside column 4, or a 3 outside column 2 leaves
                // the board unsolved.
                if ((grid[i][j]==1 && i>0)
                        || (grid[i][j]==2 && i<columns-1)
                        || (grid[i][j]==3 && i!=2)) {
                    return;
                }
            }
        }
        markSolved();
    }
}
