/*
 * Actor held by SpriteList: updated each frame, drawn with a caller-given index and hit-tested
 * against touches.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;

public interface Sprite
{
    void update();
    void draw(Canvas canvas, int index);
    boolean hitTest(int touchX, int touchY);
}
