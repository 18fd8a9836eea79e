/*
 * Fixed list of 50 sprite slots. addSprite stores whatever createSprite builds in the first empty
 * slot, and since createSprite returns null here, nothing is added unless it is overridden.
 * drawAll and updateAll walk the slots in order, while hitAny walks them backward.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class SpriteList
{
    private Sprite[] sprites;
    private CodeLockView owner;

    public SpriteList(CodeLockView lock)
    {
        owner = lock;

        clear();
    }

    public Sprite createSprite(int type, int posX, int posY)
    {
        // Factory hook; this returns null, so addSprite adds nothing.
        return null;
    }

    //clear all the sprites
    public void clear()
    {
        // Replaces the whole array, so every slot is empty again.
        sprites = new Sprite[50];
    }

    //draw all the sprites
    public void drawAll(Canvas canvas, int index)
    {
        for (Sprite actor : sprites)
        {
            if(actor != null) actor.draw(canvas, index);
        }
    }

    public boolean hitAny(int touchX, int touchY)
    {
        // Scans from the last slot, matching the sprite drawn on top first.
        for (int index = sprites.length - 1; index >= 0; index--)
        {
            Sprite actor = sprites[index];
            if (actor != null && actor.hitTest(touchX, touchY))
            {
                return true;
            }
        }
        return false;
    }

    public void updateAll()
    {
        for (int index = 0; index < sprites.length; index++)
        {
            Sprite actor = sprites[index];
            if(actor != null) actor.update();
        }
    }

    public void addSprite(int type, int posX, int posY)
    {
        Sprite actor = createSprite(type, posX, posY);
        if (actor != null)
        {
            for (int index = 0; index < sprites.length; index++)
            {
                if (sprites[index] == null)
                {
                    sprites[index] = actor;
                    // Stops after the first empty slot; a full list drops the sprite.
                    return;
                }
            }
        }
    }
}
