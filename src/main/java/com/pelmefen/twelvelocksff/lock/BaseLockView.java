/*
 * Runs the black circle transition shared by every lock screen: the circle starts at full screen
 * width and shrinks to reveal the scene, and after start it grows again until the next scene is
 * loaded. The constructor pulls shared services from GameController and plays swap01; beginExit
 * plays swap02. update must run every frame for the circle to move, and draw paints it over
 * whatever a subclass drew first. isPastThreshold lets subclasses ignore input while the circle
 * still covers much of the screen or is closing.
 */
package com.pelmefen.twelvelocksff.lock;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.pelmefen.twelvelocksff.GameController;
import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.ads.AdController;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.SaveData;
import com.pelmefen.twelvelocksff.core.SoundEffects;
import com.pelmefen.twelvelocksff.core.SoundManager;
import com.pelmefen.twelvelocksff.core.TouchTracker;

public class BaseLockView implements LockElement
{
    public GameController context;
    public SoundManager soundManager;
    public ResourceLoader resources;
    public AdController ads;
    public SaveData saveData;
    public SoundEffects sound;
    public TouchTracker touch;

    private int targetIndex;
    /**
     * Circle radius in unscaled units, starting at screenWidth so the scene opens from a covered
     * screen.
     */
    private float progress;
    protected boolean finished;
    /**
     * 0 while opening or idle, 1 once start has begun the closing transition.
     */
    protected int state;

    public BaseLockView(GameController context)
    {
        this.context = context;

        soundManager = context.soundManager;
        resources = context.resources;
        ads = context.adController;
        saveData = context.saveData;
        sound = resources.sounds;
        touch = new TouchTracker(context.viewport);

        state = 0;
        progress = GameManager.screenWidth;

        sound.play(sound.swap01);
    }

    //update the transition circle, load the next scene once it is closed
    @Override
    public void update()
    {
        double target;
        if (state == 1)
        {
            target = GameManager.screenWidth * 0.7F;
        }
        else
        {
            target = 0;
        }

        // Eases 20% of the remaining distance per frame, e.g. width 480 opening: 480, 384, 307.2,
        // and so on toward 0.
        progress += (target - progress) * 0.2F;

        // While closing to 0.7 of width (336 for 480), the scene load fires on each frame that
        // progress is above 331.
        if (state == 1 && progress > target - 5)
        {
            context.loadScene(targetIndex);
        }
    }

    public void start(int nextLock)
    {
        // Saved here because the load happens frames later, from update.
        targetIndex = nextLock;

        beginExit();
    }

    //draw the transition circle
    @Override
    public void draw(Canvas canvas)
    {
        if (progress > 0)
        {
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);

            // Centre sits at half screen width and y 320 in game units, all multiplied by
            // GameManager.scale.
            canvas.drawCircle(GameManager.screenWidth * 0.5F * GameManager.scale, GameManager.scale * 320, progress * GameManager.scale, paint);
        }
    }


    @Override
    public void onTouch(MotionEvent event) {}
    @Override
    public boolean handleBack() { return false; }

    @Override
    public void prepare() {}
    @Override
    public boolean isFinished()
    {
        return finished;
    }
    @Override
    public void finish()
    {
        finished = true;
    }



    private void beginExit()
    {
        state = 1;

        sound.play(sound.swap02);
    }

    public boolean isPastThreshold()
    {
        // Still true while the opening circle exceeds 30% of width, e.g. 144 for width 480.
        return state == 1 || progress > GameManager.screenWidth * 0.3;
    }
}
