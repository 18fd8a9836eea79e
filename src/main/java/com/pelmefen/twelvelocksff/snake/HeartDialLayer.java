/*
 * Shows three heart sprites sharing one centre, each rotated by its heartPuzzle.values entry in
 * degrees; draw needs heartPuzzle.count to be at most three. handleTouch picks heart 0 or 1 on a
 * press and saves on release. update turns the dragged heart by the finger's angular motion and
 * pulls hearts that are not held toward 0. When both are close enough, it opens the puzzle and
 * closes the minigame about 20 frames later.
 */
package com.pelmefen.twelvelocksff.snake;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.lock.code.widgets.Minigame;

public class HeartDialLayer extends Minigame
{
	private CodeLockView context;
	private CodeLock heartPuzzle;
	private SpriteSheet[] heartSprites;
	private int dragIndex;
	private boolean dragging;
	/**
	 * The finger's last angle around the centre in radians; it moves only when update accepts a
	 * step.
	 */
	private float aim;
	private int solvedTicks;
	
	public HeartDialLayer(CodeLockView context, CodeLock heartPuzzle)
	{
		this.context = context;
		this.heartPuzzle = heartPuzzle;
		heartSprites = new SpriteSheet[3];
		heartSprites[0] = new SpriteSheet(context.resources.getBitmap(R.drawable.big_heart_1), 1, 1);
		heartSprites[1] = new SpriteSheet(context.resources.getBitmap(R.drawable.big_heart_2), 1, 1);
		heartSprites[2] = new SpriteSheet(context.resources.getBitmap(R.drawable.big_heart_3), 1, 1);
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		int iX = GameManager.screenWidth / 2;
		for (int iI = 0; iI < heartPuzzle.count; iI++)
		{
			heartSprites[iI].drawTransformed(canvas, iX, 320, 0, null, heartPuzzle.values[iI], null, new PointF(0.5f, 0.5f), 0);
		}
	}
	
	@Override
	public boolean handleTouch(int x, int y, boolean released, boolean tap)
	{
		int iX = GameManager.screenWidth / 2;
		// A press picks a heart, and a release ends the drag and saves. Since
		// the hearts share a centre, heart 1 wins when the touch is inside both radii.
		if (!heartPuzzle.opened && !released)
		{
			// Reset on every press, so a new drag starts from where the finger is now instead of
			// jumping.
			aim = (float) Math.atan2(y - 320, x - iX);
			int iDistance = MathUtils.distance(x, y, iX, 320);
			// only the first two hearts can be turned
			for (int iI = 0; iI < 2; iI++)
			{
				if (iDistance < heartSprites[iI].frameWidth / 2)
				{
					dragIndex = iI;
					dragging = true;
				}
			}
		}
		if (released && dragging)
		{
			dragging = false;
			heartPuzzle.save();
		}
		// The touch is consumed when it falls in the 420-pixel square around the hearts.
		return MathUtils.pointInRect(x, y, iX - 210, 110, 420, 420);
	}
	
	@Override
	public void update()
	{
		if (!heartPuzzle.opened)
		{
			// Starts at 1, so reaching 3 means both heart 0 and heart 1 passed the check. A heart
			// that is being dragged never counts, so opening waits until it is released.
			int iFoundGood = 1;
			for (int iI = 0; iI < 2; iI++)
			{
				if (!(dragIndex == iI && dragging))
				{
					float correctRadians = MathUtils.degreesToRadians(heartPuzzle.values[iI]);
					double testDistance = MathUtils.angleDifference(0, correctRadians);
					// snap towards zero when within about 10 degrees, done within about 2 degrees
					if (testDistance < 0.17453292649980456)
					{
						if (testDistance > 0.03490658588512815)
						{
							float direction = MathUtils.compareAngles(0, correctRadians);
							// Steps 2 degrees per frame in the direction compareAngles gives, so a
							// heart at 8 degrees creeps in until it is inside the inner threshold.
							heartPuzzle.values[iI] += direction * 2;
						} else
						{
							iFoundGood++;
						}
					}
				}
			}
			if (iFoundGood == 3)
			{
				context.sound.play(context.sound.doneSound);
				heartPuzzle.open();
			}
		} else
		{
			// After opening, the minigame stays visible for 20 more frames before it closes.
			solvedTicks++;
			if (solvedTicks > 20)
			{
				context.closeMinigame();
			}
		}
		if (dragging)
		{
			int iX = GameManager.screenWidth / 2;
			float desiredRadians = (float) (Math.atan2(context.touch.currY - 320, context.touch.currX - iX));
			float difference = (float) MathUtils.angleDifference(desiredRadians, aim);
			float direction = MathUtils.compareAngles(desiredRadians, aim);
			// A jump of 90 degrees or more in one frame is ignored, and aim keeps its old value.
			if (difference < Math.PI / 2)
			{
				aim = desiredRadians;
				// values are in degrees (update converts them with degreesToRadians), so the
				// radian step is converted before it is added.
				heartPuzzle.values[dragIndex] += difference * 180.0f / Math.PI * direction;
			}
		}
	}
}
