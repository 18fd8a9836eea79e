/*
 * Draws and handles taps for the row of up to four digit boxes at the top of the code lock, backed
 * by saveData.inventories and inventoryCounts for the current level. With more than four items,
 * arrow taps rotate a window over the list through scrollOffset, and tapping a box toggles
 * selected. setDigitSprite must be called before draw, which uses digitSprite.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class DigitRow
{
    private CodeLockView owner;
    /**
     * Selected digit value, not a slot index; -1 means none.
     */
    public int selected;
    private int scrollOffset;
    private SpriteSheet digitSprite;

    public DigitRow(CodeLockView lock)
    {
        owner = lock;
        selected = -1;
    }

    public void update()
    {
    }

    public void draw(Canvas canvas)
    {
        int count = Math.min(4, owner.saveData.inventoryCounts[owner.levelIndex]);
        // Centres the boxes assuming 100 per box, e.g. width 480 with 4 boxes starts at 40, though
        // boxes are placed 105 apart.
        int verticalStart = (GameManager.screenWidth - count * 100) / 2;

        if (owner.saveData.inventoryCounts[owner.levelIndex] > count)
        {
            owner.assets.inventoryArrow.drawFrame(canvas, verticalStart - 100 + 40, 25, 0);
            owner.assets.inventoryArrow.drawFrame(canvas, verticalStart + count * 105 + 8, 25, 1);
        }

        for (int i = 0; i < count; ++i)
        {
            // Slots wrap with the count, e.g. 6 items and scrollOffset -2 put index 2 in box 0.
            int digit = owner.saveData.inventories[owner.levelIndex][MathUtils.modulo(i - scrollOffset, owner.saveData.inventoryCounts[owner.levelIndex])];

            owner.assets.inventoryBox.drawFrame(canvas, verticalStart + i * 105, 10, 0);
            if (digit == selected)
            {
                owner.assets.inventorySelected.drawFrame(canvas, verticalStart + i * 105 - 8, 0, 0);
            }

            digitSprite.drawFrame(canvas, verticalStart + i * 105, 10, digit);
        }
    }

    public void addItem(int digit)
    {
        owner.saveData.addInventoryItem(owner.levelIndex, digit);
        // Jumps the window to show the last four indexes, e.g. 6 items gives scrollOffset -2 and
        // shows indexes 2 to 5.
        if (owner.saveData.inventoryCounts[owner.levelIndex] > 4) scrollOffset = 4 - owner.saveData.inventoryCounts[owner.levelIndex];
    }

    public boolean handleTap(int touchX, int touchY)
    {
        int count = Math.min(4, owner.saveData.inventoryCounts[owner.levelIndex]);
        int verticalStart = (GameManager.screenWidth - count * 100) / 2;

        if (owner.saveData.inventoryCounts[owner.levelIndex] > count)
        {
            // Arrow hit areas are 100 by 100 beside the boxes; scrollOffset is unbounded because
            // reads wrap with the count.
            if (MathUtils.pointInRect(touchX, touchY, verticalStart - 100, 10, 100, 100))
            {
                scrollOffset++;
                return true;
            }
            else if (MathUtils.pointInRect(touchX, touchY, verticalStart + count * 105, 10, 100, 100))
            {
                scrollOffset--;
                return true;
            }
        }

        for (int i = 0; i < count; ++i)
        {
            if (MathUtils.pointInRect(touchX, touchY, verticalStart + i * 105, 10, 100, 100))
            {
                int digit = owner.saveData.inventories[owner.levelIndex][MathUtils.modulo(i - scrollOffset, owner.saveData.inventoryCounts[owner.levelIndex])];

                // Tapping the selected digit again clears it.
                selected = (digit == selected ? -1 : digit);

                return true;
            }
        }

        return false;
    }

    public void setDigitSprite(SpriteSheet digit)
    {
        digitSprite = digit;
    }

    public void removeItem(int digit)
    {
        // Clears the selection before removing the digit so it cannot point to a digit that is
        // gone.
        if (selected == digit)
        {
            selected = -1;
        }

        owner.saveData.removeInventoryItem(owner.levelIndex, digit);
    }
}
