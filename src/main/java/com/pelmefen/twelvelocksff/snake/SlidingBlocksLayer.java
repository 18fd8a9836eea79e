/*
 * Sliding block minigame on a columns × rows board where a grid value above 0 is a block drawn
 * with sprite frame value - 1. A press selects a block, and while dragging update offsets it by up
 * to one cell along the main axis when canMove allows. A release after more than 10 pixels moves
 * it one cell and checks for a solution. Offsets decay after release, and the minigame closes 50
 * frames after it is solved.
 */
package com.pelmefen.twelvelocksff.snake;

import android.graphics.Canvas;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.lock.code.widgets.Minigame;

public class SlidingBlocksLayer extends Minigame
{
	/**
	 * The cell pitch in pixels, used for both drawing and hit tests.
	 */
	public final int blockWidth = 85;
	public final int blockHeight = 87;
	private CodeLockView context;
	private SlidingBlockBoard puzzle;
	private SpriteSheet bgSprite;
	private SpriteSheet blockSprites;
	private SpriteSheet trackSprite;
	private int selCol;
	private int selRow;
	private boolean dragging;
	/**
	 * Pixel offset of the dragged block, at most one cell either way.
	 */
	private int dragOffsetX;
	private int dragOffsetY;
	private int solvedTicks;
	
	public SlidingBlocksLayer(CodeLockView context, SlidingBlockBoard puzzle)
	{
		this.context = context;
		this.puzzle = puzzle;
		bgSprite = new SpriteSheet(context.resources.getBitmap(R.drawable.big_brown_bg), 1, 1);
		trackSprite = new SpriteSheet(context.resources.getBitmap(R.drawable.big_move_bg), 1, 1);
		blockSprites = new SpriteSheet(context.resources.getBitmap(R.drawable.big_move_blocks), 3, 1);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		int iX = GameManager.screenWidth / 2;
		bgSprite.drawFrame(canvas, iX - 255, 158, 0);
		trackSprite.drawFrame(canvas, iX - 223, 183, 0);
		for (int iI = 0; iI < puzzle.columns; iI++)
		{
			for (int iJ = 0; iJ < puzzle.rows; iJ++)
			{
				if (puzzle.grid[iI][iJ] > 0)
				{
					int iDeltaX = (selCol == iI && selRow == iJ) ? dragOffsetX : 0;
					int iDeltaY = (selCol == iI && selRow == iJ) ? dragOffsetY : 0;
					int frameX = iX - 205 + iI * blockWidth;
					int frameY = 204 + iJ * blockHeight;
					blockSprites.drawFrame(canvas, frameX + iDeltaX, frameY + iDeltaY, puzzle.grid[iI][iJ] - 1);
				}
			}
		}
	}
	
	@Override
	public boolean handleTouch(int x, int y, boolean released, boolean tap)
	{
		int iX = GameManager.screenWidth / 2;
		if (!puzzle.solved && !released)
		{
			// break leaves only the row loop and the column loop continues. Hit boxes are 87 wide
			// on an 85 pitch, so a touch in the 2-pixel overlap selects the right-hand block.
			selCol = selRow = -1;
			for (int iI = 0; iI < puzzle.columns; iI++)
			{
				for (int iJ = 0; iJ < puzzle.rows; iJ++)
				{
					if (puzzle.grid[iI][iJ] > 0)
					{
						int frameX = iX - 205 + iI * blockWidth;
						int frameY = 204 + iJ * blockHeight;
						if (MathUtils.pointInRect(x, y, frameX, frameY, 87, 87))
						{
							selCol = iI;
							selRow = iJ;
							break;
						}
					}
				}
			}
			if (selCol != -1)
			{
				dragging = true;
			}
		} else if (dragging)
		{
			dragging = false;
			int iDx = context.touch.currX - context.touch.startX;
			int iDy = context.touch.currY - context.touch.startY;
			// The larger axis wins. For example, dx 30 and dy -12 means one cell to the right,
			// while a drag of 10 pixels or less does nothing.
			if (Math.abs(iDx) > 10 || Math.abs(iDy) > 10)
			{
				int iDirectionX = 0;
				int iDirectionY = 0;
				if (Math.abs(iDx) > Math.abs(iDy))
				{
					iDirectionX = iDx > 0 ? 1 : -1;
				} else
				{
					iDirectionY = iDy > 0 ? 1 : -1;
				}
				// canMove takes the destination cell, while move takes the origin and the
				// direction.
				if (puzzle.canMove(selCol + iDirectionX, selRow + iDirectionY))
				{
					context.sound.play(context.sound.rotateSound);
					puzzle.move(selCol, selRow, iDirectionX, iDirectionY);
					puzzle.checkSolved();
					if (puzzle.solved)
					{
						context.sound.play(context.sound.doneSound);
					}
				}
			}
		}
		return MathUtils.pointInRect(x, y, iX - 255, 158, bgSprite.frameWidth, bgSprite.frameHeight);
	}
	
	@Override
	public void update()
	{
		if (puzzle.solved)
		{
			solvedTicks++;
			if (solvedTicks > 50)
			{
				context.closeMinigame();
			}
		}
		if (dragging)
		{
			int iDx = context.touch.currX - context.touch.startX;
			int iDy = context.touch.currY - context.touch.startY;
			if (Math.abs(iDx) > Math.abs(iDy))
			{
				dragOffsetY = 0;
				if (puzzle.canMove(selCol + (iDx > 0 ? 1 : -1), selRow))
				{
					// Follows the finger but stops one block width away; a blocked direction shows
					// no offset at all.
					dragOffsetX = Math.max(-blockWidth, Math.min(blockWidth, iDx));
				} else
				{
					dragOffsetX = 0;
				}
			} else
			{
				dragOffsetX = 0;
				if (puzzle.canMove(selCol, selRow + (iDy > 0 ? 1 : -1)))
				{
					dragOffsetY = Math.max(-blockHeight, Math.min(blockHeight, iDy));
				} else
				{
					dragOffsetY = 0;
				}
			}
		} else
		{
			// The integer fields truncate on each halving, so 85 goes 42, 21, 10, 5, 2, 1 and then
			// 0.
			dragOffsetX *= 0.5f;
			dragOffsetY *= 0.5f;
		}
	}
}
