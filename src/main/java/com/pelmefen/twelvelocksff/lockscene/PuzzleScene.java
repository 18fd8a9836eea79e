/*
 * Runs one spot in a level strip that wraps horizontally: a table, a bowl, a spoon, a radio and,
 * once the timer lock finishes, a set of dog sprites. hitTest spends selected inventory items on
 * zone 0, hands out rewards and opens minigame 6 from zone 1. update turns zone 0 by dragging,
 * which advances puzzleProgress and eases displayAngle between 0 and 90. draw picks its sprites
 * from puzzleProgress and the lock state. The two reward flags are read from session digits 30 and
 * 63 and written back with setDigit and flushCodes.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.snake.CountdownTimer;
import com.pelmefen.twelvelocksff.snake.PuzzleProgress;
import com.pelmefen.twelvelocksff.lock.code.widgets.Movable;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class PuzzleScene implements Sprite
{
	private CodeLockView session;
	private SpriteBank assets;
	private PuzzleProgress puzzleProgress;
	private CountdownTimer lockModel;
	private LevelScene context;
	/**
	 * Three zones with ids 0, 1 and 2, set as offsets from (iX, baseY); findNear returns the ids
	 * that a touch hits.
	 */
	private PointTracker hitZones;
	private int centerX;
	private int baseY;
	/**
	 * Eased copy of targetRotation, used as the spoon's drawn angle.
	 */
	private float displayAngle;
	/**
	 * Last seen value of lockModel.finished, so the solved sound plays once, on the change from
	 * false to true.
	 */
	private boolean lockWasOpen;
	private boolean firstDone;
	private boolean secondDone;
	/**
	 * Grows by 0.1 per update and drives the tail and head sway.
	 */
	private float elapsed;
	private float targetRotation;
	/**
	 * Holds the touch x where turning began, not an angle; update compares each new x with it.
	 */
	private int targetAngle;
	private boolean rotating;
	private Movable hand;
	
	public PuzzleScene(LevelScene context, int centerX, int baseY)
	{
		this.context = context;
		this.centerX = centerX;
		this.baseY = baseY;
		session = context.game;
		assets = context.backdrop;
		puzzleProgress = context.puzzleProgress;
		lockModel = context.countdownTimer;
		hitZones = new PointTracker();
		hitZones.add(0, new Point(-50, 314), 70);
		hitZones.add(1, new Point(106, 314), 50);
		hitZones.add(2, new Point(284, 540), 64);
		hand = new Movable(assets.slimeBowl);
		// Restores the collected flags so neither reward is given again after a reload.
		firstDone = session.readDigit(30) == 1;
		secondDone = session.readDigit(63) == 1;
		// Copied from the lock so entering a scene whose lock is already finished plays no solved
		// sound.
		lockWasOpen = lockModel.finished;
	}
	
	@Override
	public void update()
	{
		// Turning can start only when every part is placed, the puzzle is not yet ready and a touch
		// is held (startX is -1 when no touch is held).
		if (!rotating && puzzleProgress.allDone() && !puzzleProgress.ready && session.touch.startX != -1)
		{
			// Wraps the scene x by stripWidth so the zones follow the scrolled view. draw and
			// hitTest repeat this formula, so keep all three the same.
			int iX = MathUtils.modulo((int) (centerX - session.renderOffset + session.maxOffset), session.stripWidth) - session.maxOffset;
			int[] hits = hitZones.findNear(session.touch.currX, session.touch.currY, iX, baseY);
			if (MathUtils.indexOf(hits, 0) != -1)
			{
				// context.ready stays false while turning. It is set back on release or once the
				// puzzle is ready.
				context.ready = false;
				// Later frames measure the finger against this x.
				targetAngle = session.touch.startX;
				rotating = true;
			}
		}
		if (rotating && session.touch.startX == -1)
		{
			context.ready = true;
			rotating = false;
		}
		if (rotating)
		{
			// Keeps startX in step with the finger. Release is seen only when startX becomes -1, and
			// that check runs above this write.
			session.touch.startX = session.touch.currX;
			// turned to 90 degrees while the touch is right of where the last turn happened
			float deltaRotation = (targetAngle - session.touch.currX) < 0 ? 90 : 0;
			// Each crossing of the start x counts as one step. If the drag starts at x 300, moving
			// to 320 gives 90, so a sound plays and progress goes up; moving back to 290 gives 0,
			// which is another step.
			if (deltaRotation != targetRotation)
			{
				session.sound.play(session.sound.rotateSound);
				targetRotation = deltaRotation;
				puzzleProgress.increment();
				if (puzzleProgress.ready)
				{
					context.ready = true;
					rotating = false;
				}
			}
		}
		// Moves half the remaining gap on each update, so turning from 0 to 90 shows 45, 67.5,
		// 78.75 and so on.
		displayAngle += (targetRotation - displayAngle) * 0.5f;
		if (!lockWasOpen && lockModel.finished)
		{
			session.sound.play(session.sound.solvedSound);
			lockWasOpen = true;
		}
		elapsed += 0.1f;
		hand.tick();
	}
	
	@Override
	public void draw(Canvas canvas, int iLevel)
	{
		int iX = MathUtils.modulo((int) (centerX - session.renderOffset + session.maxOffset), session.stripWidth) - session.maxOffset;
		// Only layer 0 draws anything here.
		if (iLevel == 0)
		{
			assets.table.drawFrame(canvas, iX - 250, baseY + 360, 0);
			if (puzzleProgress.partOneDone)
			{
				// The spoon bobs with the bowl's offsetY and turns by displayAngle.
				assets.fruitsSpoon.drawTransformed(canvas, iX - 53, baseY + 322 + (int) hand.offsetY, 0, null, displayAngle, null, new PointF(1, 1), 0);
			}
			hand.draw(canvas, iX - 132, baseY + 274, 0);
			assets.radio.drawFrame(canvas, iX + 57, baseY + 265, 0);
			// The 26-pixel pointer offset is multiplied before the integer division. A value of
			// 450 with maxValue 900 gives 13.
			assets.radioPoint.drawFrame(canvas, iX + 109 + 26 * lockModel.value / lockModel.maxValue, baseY + 329, 0);
			if (lockWasOpen)
			{
				assets.dogShadow.drawFrame(canvas, iX + 225, baseY + 574, 0);
				// The tail swings within ±10 degrees around a pivot at its left-middle point.
				assets.dogTail.drawTransformed(canvas, iX + 314, baseY + 540, 0, null, (float) (10 * Math.cos(elapsed * 2)), null, new PointF(0, 0.5f), 0);
				assets.dogBody.drawFrame(canvas, iX + 240, baseY + 499, 0);
				if (!secondDone)
				{
					// The key stays drawn until reward 3 has been taken.
					assets.dogKey.drawFrame(canvas, iX + 231, baseY + 511, 0);
				}
				// The head swings between -51 and -21 degrees.
				assets.dogHead.drawTransformed(canvas, iX + 252, baseY + 493, 0, null, (float) (15 * Math.cos(elapsed / 7)) - 36, null, new PointF(0.75f, 0.5f), 0);
			}
			if (!firstDone && (puzzleProgress.partTwoDone || puzzleProgress.partThreeDone))
			{
				// Frame 3 when ready, 2 when parts two and three are both placed, 0 for part two
				// alone and 1 for part three alone. The slime disappears once the first reward is
				// taken.
				assets.slime.drawFrame(canvas, iX - 111, baseY + 287 + (int) hand.offsetY, puzzleProgress.ready ? 3 : (puzzleProgress.partTwoDone && puzzleProgress.partThreeDone ? 2 : (puzzleProgress.partTwoDone ? 0 : 1)));
			}
		}
	}
	
	@Override
	public boolean hitTest(int x, int y)
	{
		int iX = MathUtils.modulo((int) (centerX - session.renderOffset + session.maxOffset), session.stripWidth) - session.maxOffset;
		int[] hits = hitZones.findNear(x, y, iX, baseY);
		// Zone 0 is tested first, and every touch that lands in it is consumed, whichever branch
		// runs.
		if (MathUtils.indexOf(hits, 0) != -1)
		{
			// Each placeable item is removed from the inventory as soon as it is used. Only the
			// first matching id is handled.
			if (session.inventory.selected == 20)
			{
				session.sound.play(session.sound.clickSound);
				session.inventory.removeItem(session.inventory.selected);
				puzzleProgress.markPartOne();
				return true;
			}
			if (session.inventory.selected == 10)
			{
				session.sound.play(session.sound.clickSound);
				session.inventory.removeItem(session.inventory.selected);
				puzzleProgress.markPartTwo();
				return true;
			}
			if (session.inventory.selected == 11)
			{
				session.sound.play(session.sound.clickSound);
				session.inventory.removeItem(session.inventory.selected);
				puzzleProgress.markPartThree();
				return true;
			}
			// Gives item 12 once the puzzle is ready, and persists that through digit 30.
			if (!firstDone && puzzleProgress.ready)
			{
				session.sound.play(session.sound.unlockSound);
				firstDone = true;
				session.inventory.addItem(12);
				session.setDigit(30, 1);
				session.flushCodes();
				return true;
			}
			// With every part placed, a tap does nothing further; the turning in update takes
			// over.
			if (puzzleProgress.allDone())
			{
				return true;
			}
			// Any other tap just shakes the bowl as feedback.
			session.sound.play(session.sound.joltSound);
			hand.jolt();
			return true;
		}
		// The radio opens minigame 6 only until the timer lock finishes.
		if (!lockModel.finished && MathUtils.indexOf(hits, 1) != -1)
		{
			session.sound.play(session.sound.clickSound);
			context.launcher.launch(6);
			return true;
		}
		// Zone 2 gives item 3 only after the lock finishes, and only once.
		if (!secondDone && lockModel.finished && MathUtils.indexOf(hits, 2) != -1)
		{
			session.sound.play(session.sound.openSound);
			secondDone = true;
			session.inventory.addItem(3);
			session.setDigit(63, 1);
			session.flushCodes();
			return true;
		}
		return false;
	}
}
