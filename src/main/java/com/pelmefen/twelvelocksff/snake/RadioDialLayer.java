/*
 * Dial minigame for a CountdownTimer. draw slides a pointer with value and rotates the circle by
 * value, and handleTouch starts a drag on the circle and saves on release. update turns value by
 * the finger's angular motion, counts consecutive frames inside the timer's window and finishes
 * the timer, then closes 20 frames later. One looping sound is kept by id, switching between the
 * tune and spin sounds and stopped in dispose.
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

/**
 * Turning the circle tunes countdownTimer.value within [-900, 900]. Holding it inside the
 * timer's window for more than 120 frames finishes the lock.
 */
public class RadioDialLayer extends Minigame
{
	private CodeLockView context;
	private CountdownTimer countdownTimer;
	private SpriteSheet bgSprite;
	private SpriteSheet circleSprite;
	private SpriteSheet redSprite;
	private boolean dragging;
	/**
	 * The finger angle in whole degrees; any fraction added in update is dropped.
	 */
	private int dialAngle;
	/**
	 * Consecutive updates with the timer inside its window; reset to 0 on leaving it.
	 */
	private int spinFrames;
	/**
	 * Id returned by play; only a positive id is stopped.
	 */
	private int soundId;
	private int resetTimer;
	private int solvedTicks;
	
	public RadioDialLayer(CodeLockView context, CountdownTimer countdownTimer)
	{
		this.context = context;
		this.countdownTimer = countdownTimer;
		bgSprite = new SpriteSheet(context.resources.getBitmap(R.drawable.big_radio_bg), 1, 1);
		circleSprite = new SpriteSheet(context.resources.getBitmap(R.drawable.big_radio_circle), 1, 1);
		redSprite = new SpriteSheet(context.resources.getBitmap(R.drawable.big_radio_red), 1, 1);
		context.sound.stopMusic();
		resetSound();
	}
	
	private void resetSound()
	{
		// While spinFrames is 0, update counts this down and restarts the sound at zero, every 100
		// frames.
		resetTimer = 100;
		if (soundId > 0)
		{
			context.sound.stop(soundId);
		}
		// Spin sound while inside the window, tune sound otherwise.
		soundId = context.sound.play((spinFrames > 0 ? context.sound.spinSound : context.sound.tuneSound));
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		int iX = GameManager.screenWidth / 2;
		bgSprite.drawFrame(canvas, iX - 313, 85, 0);
		// Slides up to 200 pixels either way; value 450 with maxValue 900 places the pointer 100
		// pixels right of centre.
		int iPointerX = iX + 200 * countdownTimer.value / countdownTimer.maxValue;
		int iPointerY = 190;
		// While spinning, the height scale pulses between 0.7 and 1; at spinFrames 0 it is exactly
		// 1.
		redSprite.drawTransformed(canvas, iPointerX, iPointerY, 0, new PointF(1, 1 - (float) Math.abs(0.3f * Math.sin(spinFrames / 10.0f))), 0, null, new PointF(0.5f, 0.5f), 0);
		// The circle's angle is value itself, so a degree turned on screen changes value by one.
		circleSprite.drawTransformed(canvas, iX + 125, 382, 0, null, countdownTimer.value, null, new PointF(0.5f, 0.5f), 0);
	}
	
	@Override
	public boolean handleTouch(int x, int y, boolean released, boolean tap)
	{
		int iX = GameManager.screenWidth / 2;
		if (!countdownTimer.finished && !released)
		{
			int iDistance = MathUtils.distance(x, y, iX + 125, 381);
			if (iDistance < circleSprite.frameWidth / 2)
			{
				// atan2 gives radians in (-π, π], converted here to whole degrees.
				dialAngle = (int) (Math.atan2(y - 381, x - iX - 125) * 180 / Math.PI);
				dragging = true;
			}
		}
		if (released && dragging)
		{
			dragging = false;
			countdownTimer.save();
		}
		return MathUtils.pointInRect(x, y, iX - bgSprite.frameWidth / 2, 85, bgSprite.frameWidth, bgSprite.frameHeight);
	}
	
	@Override
	public void update()
	{
		if (countdownTimer.finished)
		{
			solvedTicks++;
			if (solvedTicks > 20)
			{
				context.closeMinigame();
			}
		}
		if (spinFrames == 0)
		{
			resetTimer--;
			if (resetTimer == 0)
			{
				resetSound();
			}
		}
		if (dragging)
		{
			int iX = GameManager.screenWidth / 2;
			float desiredRadians = (float) (Math.atan2(context.touch.currY - 381, context.touch.currX - iX - 125));
			// Brings dialAngle into the same (-π, π] range as atan2. For example, 270 becomes 3π/2
			// and then -π/2.
			float guidanceRadians = (float) (MathUtils.modulo(dialAngle, 360) * Math.PI / 180);
			if (guidanceRadians > Math.PI)
			{
				guidanceRadians -= Math.PI * 2;
			}
			float difference = (float) MathUtils.angleDifference(desiredRadians, guidanceRadians);
			float direction = MathUtils.compareAngles(desiredRadians, guidanceRadians);
			if (difference < Math.PI / 2)
			{
				dialAngle += difference * 180.0f / Math.PI * direction;
				// value and dialAngle both move by the same number of degrees.
				countdownTimer.value += difference * 180.0f / Math.PI * direction;
			}
			// Clamped to ±maxValue after each drag frame, then saved every frame while dragging.
			countdownTimer.value = Math.max(-countdownTimer.maxValue, Math.min(countdownTimer.maxValue, countdownTimer.value));
			countdownTimer.save();
		}
		if (!countdownTimer.finished)
		{
			if (countdownTimer.inWindow())
			{
				spinFrames++;
				// The sound is switched on the first frame inside the window.
				if (spinFrames == 1)
				{
					resetSound();
				}
				// Finishes on the 121st consecutive frame, and ends the drag so further motion has
				// no effect.
				if (spinFrames > 120)
				{
					countdownTimer.finish();
					context.sound.play(context.sound.doneSound);
					dragging = false;
				}
			} else
			{
				// Leaving the window loses all counted frames and brings back the tune sound.
				if (spinFrames > 0)
				{
					spinFrames = 0;
					resetSound();
				}
			}
		}
	}
	
	@Override
	public void dispose()
	{
		if (soundId > 0)
		{
			context.sound.stop(soundId);
		}
	}
}
