/*
 * Sprite that falls under gravity of 0.5 per frame and bounces on floorY, hidden until made
 * visible. drop makes it visible and runs 200 steps at once before zeroing velocity, so it appears
 * already settled. stepIfVisible advances it per frame, and hitTest only reports hits on a visible
 * body.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SpriteSheet;

public class PhysicsBody
{
    protected float velocityX;
    protected float velocityY;
    protected float posX;
    protected float posY;

    private float floorY;

    private SpriteSheet image;
    protected boolean visible;

    public PhysicsBody(SpriteSheet type, float x, float y, float fY, float vX)
    {
        // Starts with an upward speed of 3.
        this(type, x, y, fY, vX, -3);
    }

    public PhysicsBody(SpriteSheet type, float x, float y, float fY, float vX, float vY)
    {
        this.image = type;
        this.posX = x;
        this.posY = y;
        this.velocityX = vX;
        this.velocityY = vY;
        this.floorY = fY;

        visible = false;
    }

    public void drop()
    {
        visible = true;

        for (int i = 0; i < 200; i++)
        {
            step();
        }

        velocityX = 0;
        velocityY = 0;
    }

    public void setY(int y)
    {
        posY = y;
    }

    public void draw(Canvas canvas, int posX, int posY, int imageIndex)
    {
        if (visible)
        {
            // Caller position is added to the body's own position.
            image.drawTransformed(canvas, (int) (posX + this.posX), (int) (posY + this.posY), imageIndex, null, 0, null, new PointF(0.5f, 1), 0);
        }
    }

    public void setVisible(boolean newVisible)
    {
        visible = newVisible;
        // Resets the upward pop even when hiding.
        velocityY = -3;
    }

    public boolean hitTest(int targetX, int targetY, int offsetX, int offsetY)
    {
        // Hit box is 60 by 60, centred horizontally and ending at the body's y.
        return visible && MathUtils.pointInRect(targetX, targetY, (int) (offsetX + posX - 30), (int) (offsetY + posY - 60), 60, 60);
    }

    public void stepIfVisible()
    {
        if (visible)
        {
            step();
        }
    }

    protected void step()
    {
        velocityY += 0.5;
        posX += velocityX;
        posY += velocityY;

        // Bounces only when moving down past the floor, keeping 30% of the speed, e.g. vY 10
        // becomes -3.
        if (velocityY > 0 && posY > floorY)
        {
            posY = floorY;
            velocityX *= 0.3f;
            velocityY *= -0.3f;
        }
    }
}
