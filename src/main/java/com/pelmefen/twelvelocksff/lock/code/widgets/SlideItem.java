/*
 * Movable that animates a flip between two frames. tick moves progress by 0.1 per frame toward 1
 * or 0 according to target, and drawFrameAt switches from frameA to frameB past 0.5. The
 * constructor's targetValue only sets mirroring, and initialState sets both target and progress.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.SpriteSheet;

public class SlideItem extends Movable
{
    public boolean target;
    public float progress;
    private boolean mirrored;

    public SlideItem(SpriteSheet image, boolean targetValue, boolean initialState)
    {
        super(image);

        mirrored = targetValue;

        target = initialState;
        progress = (initialState ? 1 : 0);
    }

    public void activate()
    {
        target = true;
    }

    public void drawFrame(Canvas canvas, int posX, final int posY, final int frameA, final int frameB)
    {
        drawFrameAt(canvas, posX, posY, frameA, frameB, 0);
    }

    public void drawFrameAt(Canvas canvas, int posX, final int posY, final int frameA, final int frameB, int arg)
    {
        // The first PointF argument runs from 1 at progress 0 through 0 at halfway to -1 at 1; arg
        // shifts x only after halfway.
        image.drawTransformed(canvas, arg * (progress > 0.5f ? 1 : 0) + (int) offsetX + posX, (int) offsetY + posY, (progress > 0.5f ? frameB : frameA), new PointF((0.5f - progress) * 2.0f, 1), 0, null, new PointF((mirrored ? 0.0f : 1.0f), 0.0f), 0);
    }

    public void deactivate()
    {
        target = false;
    }

    @Override
    public void tick()
    {
        super.tick();

        if (target)
        {
            if (progress < 1)
            {
                progress += 0.1f;
            }
            else
            {
                // Clamps float drift once ten 0.1 steps reach or pass 1.
                progress = 1;
            }
        }
        else if (progress > 0)
        {
            progress -= 0.1f;
        }
        else
        {
            // progress can dip just below 0 for one tick before this clamps it.
            progress = 0;
        }
    }
}
