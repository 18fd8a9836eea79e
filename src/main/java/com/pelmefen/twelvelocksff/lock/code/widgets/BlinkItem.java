/*
 * Sprite that can flash for 40 frames and, at levels above 1, shows the next frame while blinking.
 * startBlink arms the timer, tick counts it down, and draw skips frames that isVisibleNow rejects.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;

import com.pelmefen.twelvelocksff.core.SpriteSheet;

public class BlinkItem extends Movable
{
    public boolean blinking;
    private int blinkTimer;
    private int level;

    public BlinkItem(SpriteSheet image, int index, boolean initialState)
    {
        super(image);

        this.level = index;

        blinking = initialState;
    }

    public void startBlink()
    {
        blinking = true;
        blinkTimer = 40;
    }

    public void drawBlink(Canvas canvas, int x, int y)
    {
        draw(canvas, x, y, 0);
    }

    @Override
    public void draw(Canvas canvas, int posX, int posY, int imageIndex)
    {
        if (isVisibleNow())
        {
            super.draw(canvas, posX, posY, imageIndex + (level > 1 && blinking ? 1 : 0));
        }
    }

    public boolean isVisibleNow()
    {
        // Visible for the first 10 frames of a blink, then in 3-frame phases, e.g. timer 29 gives
        // 9, odd, so visible, and 26 gives 8, hidden; with blinking still true and the timer at 0,
        // it stays hidden.
        return (!blinking || blinkTimer > 30 || blinkTimer / 3 % 2 == 1);
    }

    @Override
    public void tick()
    {
        super.tick();
        if (blinkTimer > 0)
        {
            blinkTimer--;
        }
    }
}
