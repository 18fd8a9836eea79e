/*
 * Code lock screen that combines a scrolling roller scene, a digit inventory row, a minigame
 * overlay and an item bar whose id 2 entry is the exit button. Per-level SaveData slots hold its
 * state: slot 0 is set to 1 on entry, slot 1 holds the scroll offset wrapped to the roller width,
 * and slot 2 holds the frame counter. While a minigame is open, update and touches go only to
 * MinigameHost; otherwise drags scroll the roller, releases fling it, and taps go first to the
 * inventory, then to the roller. Exiting saves and loads scene 1, and completeLevel loads scene 3
 * after a 50-frame delay.
 */
package com.pelmefen.twelvelocksff.lock.code;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.pelmefen.twelvelocksff.GameController;
import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.core.ItemBar;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.BaseLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.lock.code.widgets.DigitRow;
import com.pelmefen.twelvelocksff.lock.code.widgets.InventoryImages;
import com.pelmefen.twelvelocksff.lock.code.widgets.Minigame;
import com.pelmefen.twelvelocksff.lock.code.widgets.MinigameHost;
import com.pelmefen.twelvelocksff.lock.code.widgets.Roller;

public class CodeLockView extends BaseLockView
{
    public int levelIndex;
    public DigitRow inventory;
    public int maxOffset;

    public float renderOffset;
    public InventoryImages assets;
    private MinigameHost minigameHost;
    /**
     * Frame counter saved in slot 2 and recorded as the level's best time; frozen stops it.
     */
    private int tick;
    /**
     * Horizontal scroll position of the roller, kept unwrapped in memory.
     */
    private float offset;
    private ItemBar menu;

    public int stripWidth;
    private Roller roller;

    /**
     * Offset at press time, the base for drag scrolling.
     */
    private float dragStartOffset;
    /**
     * Fling speed per frame, subtracted from offset as it decays.
     */
    private float velocity;

    /**
     * Counts down to a delayed save after a fling stops; -1 means nothing pending.
     */
    private int saveTimer;
    /**
     * Frames left before the exit to scene 3; 0 means no exit is pending.
     */
    private int exitTimer;

    public boolean frozen;

    public CodeLockView(GameController context)
    {
        super(context);

        assets = new InventoryImages(this);
        inventory = new DigitRow(this);
        minigameHost = new MinigameHost(this);
        menu = new ItemBar(this, assets.controls, new int[]{2, -1, -1});

        levelIndex = saveData.currentLevel;

        roller = new LevelScene(this);

        tick = readDigit(2);
        offset = readDigit(1);
        // A stored 0 counts as no saved position, so the view starts so that x 250 is centred,
        // e.g. 10 for width 480.
        if (offset == 0)
        {
            offset = 250 - GameManager.screenWidth / 2;
        }

        maxOffset = 800;
        renderOffset = offset;

        saveTimer = 0;

        stripWidth = roller.getWidth();

        setDigit(0, 1);

        resetRoller();
    }

    /**
     * Stores tick and the offset wrapped to stripWidth, then saves.
     */
    private void syncState()
    {
        setDigit(2, tick);
        setDigit(1, MathUtils.modulo((int) offset, stripWidth));

        flushCodes();
    }

    private void onExit()
    {
        // Exit is ignored during a transition, and with a minigame open it only closes the
        // minigame.
        if (!isPastThreshold())
        {
            sound.play(sound.click);

            if (minigameHost.isActive())
            {
                closeMinigame();
            }
            else
            {
                syncState();
                start(1);
            }
        }
    }

    @Override
    public void update()
    {
        if(!frozen) tick++;

        if (minigameHost.isActive())
        {
            minigameHost.update();
        }
        else
        {
            if (roller.isSpinning() && touch.startX != -1)
            {
                // Offset follows the finger inversely, e.g. base 100, startX 300, currX 250 gives
                // 150.
                offset = dragStartOffset + (touch.startX - touch.currX);
            }
            else
            {
                // Velocity decays by 10% per frame; once under 1 in magnitude it snaps to 0 and
                // schedules a save 30 frames later.
                velocity *= 0.9F;
                offset -= velocity;
                if (velocity != 0 && Math.abs(velocity) < 1)
                {
                    velocity = 0;
                    saveTimer = 30;
                }
            }

            if (saveTimer > 0)
            {
                saveTimer--;
                if (saveTimer == 0)
                {
                    syncState();
                    // Drops the timer to -1 so the save runs once per fling.
                    saveTimer--;
                }
            }

            inventory.update();

            roller.step();

            // 50 frames after completeLevel, the lock exits to scene 3.
            if (exitTimer > 0)
            {
                // The countdown runs only while no minigame is open.
                exitTimer--;
                if (exitTimer == 0)
                {
                    start(3);
                }
            }
        }

        menu.animate();

        // Runs the transition last; it may load the next scene.
        super.update();
    }

    public void setDigit(int digit, int value)
    {
        saveData.setState(levelIndex, digit, value);
    }
    public void setDigits(int digit, int[] value)
    {
        saveData.setArray(levelIndex, digit, value);
    }

    //render
    @Override
    public void draw(Canvas canvas)
    {
        // Snapshot of the scroll for the roller to read while drawing.
        renderOffset = offset;

        roller.draw(canvas);

        inventory.draw(canvas);
        minigameHost.draw(canvas);

        menu.draw(canvas);

        // Drawn last so the transition circle covers everything.
        super.draw(canvas);
    }

    @Override
    public void onTouch(MotionEvent event)
    {
        if (!isPastThreshold())
        {
            int touchType = touch.handleTouch(event);

            //touch released
            if (touchType == 2)
            {
                boolean isTap = touch.isTap();

                if(isTap && menu.isSelectedId(2))
                {
                    onExit();
                }
                else if (minigameHost.isActive())
                {
                    minigameHost.handleTouch(touch.currX, touch.currY, true, isTap);
                }
                else if (isTap)
                {
                    if (!inventory.handleTap(touch.currX, touch.currY))
                    {
                        roller.onTouch(touch.currX, touch.currY);
                    }
                }
                else if (roller.isSpinning())
                {
                    // The last finger move is clamped to ±20 and doubled, e.g. a move of 15 gives
                    // a fling of 30.
                    velocity = Math.max(-20, Math.min(20, touch.currX - touch.prevX)) * 2;
                }

                menu.clearSelection();
                touch.reset();

            }
            else
            {
                //touch pressed
                if (touchType == 1)
                {
                    // Recorded on every press, even with a minigame open, so a later drag starts
                    // from here.
                    dragStartOffset = offset;

                    if (minigameHost.isActive())
                    {
                        minigameHost.handleTouch(touch.currX, touch.currY, false, false);
                    }
                }

                menu.checkTouch(touch.isTap(), touch.currX, touch.currY);
            }
        }
    }

    public void openMinigame(Minigame minigame, boolean setMusic)
    {
        minigameHost.open(minigame, setMusic);
    }

    @Override
    public boolean handleBack()
    {
        onExit();
        // Always reports the back key as unhandled, after running the exit logic.
        return false;
    }

    //read stored state of this lock
    public int readDigit(int index)
    {
        return saveData.getState(levelIndex, index);
    }
    public int[] readDigits(int index)
    {
        return saveData.getArray(levelIndex, index);
    }

    public void resetRoller()
    {
        roller.reset();
    }

    //close the open minigame
    public void closeMinigame()
    {
        minigameHost.closeMinigame();
    }
    public void completeLevel()
    {
        // Starts the 50-frame countdown to scene 3 and stores tick as the time, then saves.
        exitTimer = 50;

        saveData.recordBestTime(levelIndex, tick);

        syncState();
    }
    public void flushCodes()
    {
        saveData.save();
    }
}
