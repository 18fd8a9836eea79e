/*
 * Three-digit dial minigame. The constructor calls loadImages and initState, which set the images,
 * the target code and the save slots, then restores the dial from slot dialIndex. A press inside a
 * column grabs it, update turns vertical drag into a digit, and the release saves the code and
 * checks it against targetCode. Once solved, touches can no longer grab, and update closes the
 * minigame after more than 50 frames.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

/**
 * Three-column dial moved by vertical drag, 80 units per digit. Matching targetCode sets the
 * lock's digit solvedDigit to 1.
 */
public class LockDial extends Minigame
{
    protected int dialIndex;

    protected CodeLockView lock;
    protected int solvedDigit;
    protected SpriteSheet backImage, topImage;
    protected int[] targetCode;
    private int[] currentCode;
    private int grabbedIndex;
    private int grabValue;

    private float[] dialOffsets;
    private final int digitCount = 3;

    private boolean solved;
    private int solvedTimer;

    public LockDial(CodeLockView lock)
    {
        super();

        dialOffsets = new float[digitCount];

        this.lock = lock;

        loadImages();
        initState();

        grabbedIndex = -1;
        solved = false;

        int[] state = lock.readDigits(dialIndex);
        // A missing saved array means a fresh dial at 0 0 0.
        if (state.length == 0)
        {
            state = new int[]{0, 0, 0};
        }

        currentCode = state;
    }



    private void checkSolved()
    {
        // Every digit must match; one mismatch clears the flag.
        int matches = 1;
        for (int i = 0; i < digitCount; i++)
        {
            if (currentCode[i] != targetCode[i])
            {
                matches = 0;
            }
        }

        if (matches != 0)
        {
            lock.sound.play(lock.sound.complete);
            // Marks the lock's solvedDigit slot as done and saves at once.
            lock.setDigit(solvedDigit, 1);
            lock.flushCodes();

            solved = true;
            solvedTimer = 0;
        }
    }

    protected void loadImages()
    {
        topImage = new SpriteSheet(lock.resources.getBitmap(R.drawable.big_code_lock1_top), 1, 1);
        backImage = new SpriteSheet(lock.resources.getBitmap(R.drawable.big_code_lock1_back), 1, 1);
    }

    @Override
    public void draw(Canvas canvas)
    {
        int centerX = GameManager.screenWidth / 2;

        backImage.drawFrame(canvas, centerX - 157, 249, 0);
        for (int i = 0; i < digitCount; i++)
        {
            // Each digit is placed 105 apart and shifted vertically by its snap offset.
            lock.resources.textRenderer.drawText(canvas, centerX - 98 + i * 105, 300 + (int) dialOffsets[i], String.valueOf(currentCode[i]), 0, 0, 1, 1.2F);
        }
        topImage.drawFrame(canvas, centerX - 199, 178, 0);
    }

    @Override
    public boolean handleTouch(int touchX, int touchY, boolean released, boolean tap)
    {
        int centerX = GameManager.screenWidth / 2;

        //grab a dial, or release the grabbed one
        if (!solved && !released)
        {
            // Columns are 103 wide from centerX - 150 and span y 250 to 430; a press outside them
            // leaves nothing grabbed.
            grabbedIndex = -1;

            for (int i = 0; i < digitCount; i++)
            {
                if (MathUtils.pointInRect(touchX, touchY, centerX - 150 + i * 103, 250, 103, 180))
                {
                    grabbedIndex = i;

                    grabValue = currentCode[i];

                    break;
                }
            }
        }
        else if (grabbedIndex != -1)
        {
            // Reached on release, or on any touch once solved, and saves only if a dial was held.
            lock.setDigits(dialIndex, currentCode);
            lock.flushCodes();

            checkSolved();

            grabbedIndex = -1;
        }

        // Reports whether the touch fell on the 411 by 320 dial frame.
        return MathUtils.pointInRect(touchX, touchY, centerX - 199, 178, 411, 320);
    }

    protected void initState()
    {
        targetCode = new int[]{0, 1, 0};
        dialIndex = 0;
        solvedDigit = 0;
    }

    @Override
    public void update()
    {
        if (solved)
        {
            solvedTimer++;

            if (solvedTimer > 50)
            {
                lock.closeMinigame();
            }
        }

        if (grabbedIndex != -1)
        {
            int delta = lock.touch.currY - lock.touch.startY;

            // Wraps the drag into -40 to 39 for the visual offset, e.g. delta 100 gives 140 mod 80
            // = 60, then 20.
            dialOffsets[grabbedIndex] = MathUtils.modulo(delta + 40, 80) - 40;

            // Rounds away from zero by 40 before dividing by 80, e.g. delta 100 gives +1, -50
            // gives -90/80 = -1, -30 gives 0; the result wraps mod 10, so 9 + 1 becomes 0.
            currentCode[grabbedIndex] = MathUtils.modulo(grabValue + ((delta <= 0 ? delta - 40 : delta + 40) / 80), 10);
        }

        for (int i = 0; i < digitCount; i++)
        {
            if (i != grabbedIndex)
            {
                // Halves each frame, so released dials ease back to centre.
                dialOffsets[i] *= 0.5;
            }
        }
    }
}
