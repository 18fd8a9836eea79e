/*
 * Shows a square grid of tiles cut from a 5×5 sprite sheet, each turned by its quarter-turn count
 * in grid.rotations. A tap on a tile calls grid.rotate, starts a short spin animation, checks for
 * a solution and saves. Once the grid is solved, update closes the minigame after 50 frames.
 */
package com.pelmefen.twelvelocksff.snake;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.lock.code.widgets.Minigame;

public class RotatePuzzleLayer extends Minigame
{
	private CodeLockView context;
	private RotatingGrid grid;
	private SpriteSheet backSprite;
	private SpriteSheet tileSprite;
	/**
	 * Set to 1 on a tap and lowered by 0.2 each update; taps are ignored until it reaches 0.
	 */
	private float spin;
	private int selectedX;
	private int selectedY;
	private int solvedTicks;

	public RotatePuzzleLayer(CodeLockView context, RotatingGrid grid)
	{
		this.context = context;
		this.grid = grid;
		backSprite = new SpriteSheet(context.resources.getBitmap(R.drawable.big_gold_bg), 1, 1);
		tileSprite = new SpriteSheet(context.resources.getBitmap(R.drawable.big_gold_puzzle), 5, 5);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		int iX = GameManager.screenWidth / 2;
		backSprite.drawFrame(canvas, iX - 206, 113, 0);
		for (int iI = 0; iI < grid.size; iI++)
		{
			for (int iJ = 0; iJ < grid.size; iJ++)
			{
				// Only the count modulo 4 matters; 5 quarter turns draw as 90 degrees.
				int iDeltaAngle = (grid.rotations[iI][iJ] % 4) * 90;
				// Frames are chosen row by row by iJ. The selected tile gets an extra -90 degrees
				// that shrinks to 0 as spin runs down.
				tileSprite.drawTransformed(canvas, iX - 173 + (int) ((iI + 0.5f) * tileSprite.frameWidth), 148 + (int) ((iJ + 0.5f) * tileSprite.frameHeight), iI + iJ * grid.size, null, (selectedX == iI && selectedY == iJ ? spin * -90 : 0) + iDeltaAngle, null, new PointF(0.5f, 0.5f), 0);
			}
		}
	}
	
	@Override
	public boolean handleTouch(int x, int y, boolean released, boolean tap)
	{
		int iX = GameManager.screenWidth / 2;
		if (tap && released && !grid.solved && spin == 0)
		{
			Point tapped = null;
			for (int iI = 0; iI < grid.size; iI++)
			{
				for (int iJ = 0; iJ < grid.size; iJ++)
				{
					if (MathUtils.pointInRect(x, y, iX - 173 + tileSprite.frameWidth * iI, 148 + tileSprite.frameHeight * iJ, tileSprite.frameWidth, tileSprite.frameHeight))
					{
						// Tile rectangles do not overlap, so at most one tile matches.
						tapped = new Point(iI, iJ);
					}
				}
			}
			if (tapped != null)
			{
				selectedX = tapped.x;
				selectedY = tapped.y;
				spin = 1;
				context.sound.play(context.sound.rotateSound);
				grid.rotate(tapped.x, tapped.y);
				if (grid.checkSolved())
				{
					context.sound.play(context.sound.doneSound);
					grid.solved = true;
					// Restarts the close countdown from zero.
					solvedTicks = 0;
				}
				// Saved after every rotation, whether or not it solved the grid.
				grid.saveSolved();
			}
		}
		return MathUtils.pointInRect(x, y, iX - 206, 113, backSprite.frameWidth, backSprite.frameHeight);
	}
	
	@Override
	public void update()
	{
		if (spin > 0)
		{
			// About five updates bring spin to 0; the clamp catches float rounding that would
			// leave it just below zero.
			spin -= 0.2f;
			if (spin < 0)
			{
				spin = 0;
			}
		}
		if (grid.solved)
		{
			solvedTicks++;
			// The solved grid stays visible 50 frames before closing.
			if (solvedTicks > 50)
			{
				context.closeMinigame();
			}
		}
	}
}
