/*
 * Scrollable scene that CodeLockView drives each frame: width for wrapping offset, step, draw,
 * taps, reset and whether dragging scrolls it.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;

public interface Roller
{
    int getWidth();
    void step();

    void draw(Canvas canvas);
    void onTouch(int touchX, int touchY);
    void reset();
    boolean isSpinning();
}
