/*
 * Sprite offset that can shake or hop. tick jitters the offset while shakeFrames counts down, and
 * otherwise applies gravity that returns offsetY to a rest position of 0. jolt starts a hop only
 * from rest or during a shake, and cancels the shake.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;

import com.pelmefen.twelvelocksff.core.SpriteSheet;

public class Movable
{
    public float offsetX, offsetY;
    protected float fallSpeed;
    protected SpriteSheet image;
    /**
     * Frames of shaking left, set to 20 by shake.
     */
    protected int shakeFrames;

    public Movable(SpriteSheet spriteSheet)
    {
        image = spriteSheet;

        shakeFrames = 0;
        offsetX = 0;
        offsetY = 0;
        fallSpeed = 0;
    }

    public void draw(Canvas canvas, int posX, int posY, int tile)
    {
        image.drawFrame(canvas, (int) offsetX + posX, (int) offsetY + posY, tile);
    }

    public void tick()
    {
        if (shakeFrames > 0)
        {
            shakeFrames--;

            if (shakeFrames % 2 == 0)
            {
                // Math.random gives values in (-3, 3], changed every second frame.
                offsetX = (float) (3 - Math.random() * 6);
                offsetY = (float) (3 - Math.random() * 6);
            }
        }
        else
        {
            offsetX = 0;

            fallSpeed += 0.5;
            // Gravity of 0.5 per frame; a jolt from rest rises and lands about 20 frames later.
            offsetY += fallSpeed;

            if (offsetY > 0)
            {
                offsetY = 0;
                fallSpeed = 0;
            }
        }
    }

    public void jolt()
    {
        // Ignored while mid-hop, so repeated jolts do not stack.
        if (shakeFrames > 0 || offsetY >= 0)
        {
            shakeFrames = 0;
            fallSpeed = -5;
        }
    }

    public void shake()
    {
        shakeFrames = 20;
    }
}
