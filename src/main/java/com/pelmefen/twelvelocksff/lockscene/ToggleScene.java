/*
 * A two-state toggle saved in digit 29, plus a decorative lever that only jolts. knobPos moves
 * between −1 and 1 by 0.15 each tick toward the current state. draw() uses its sign to pick the
 * frame and its absolute value, kept within [0.2, 1], as the horizontal scale, so the knob narrows
 * and widens again as it switches.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.lock.code.widgets.Movable;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class ToggleScene implements Sprite {

	private CodeLockView game;
	private SpriteBank assets;
	private int worldX, worldY;

	private boolean flipped;
	private Movable leverA, knob;
	private float knobPos;
	private PointTracker touchZones;

	public ToggleScene(LevelScene parent, int x, int y) {
		worldX = x;
		worldY = y;
		game = parent.game;
		assets = parent.backdrop;

		touchZones = new PointTracker();
		touchZones.add(0, new Point(107, 384), 70);
		touchZones.add(1, new Point(-93, 300), 46);

		leverA = new Movable(assets.bear);
		knob = new Movable(null);
		flipped = (game.readDigit(29) == 1);
		// knobPos starts at the resting end for the saved state, so nothing animates on load.
		knobPos = flipped ? 1.0f : -1.0f;
	}

	@Override
	public void update() {
		// Because 0.15 does not divide 2 evenly, knobPos can stop slightly past ±1, for example
		// near 1.1 after 14 steps up from −1. The clamp in draw() still keeps the scale at 1.
		if (flipped && knobPos < 1.0f) {
			knobPos += 0.15f;
		} else if (!flipped && knobPos > -1.0f) {
			knobPos -= 0.15f;
		}
		knob.tick();
		leverA.tick();
	}

	@Override
	public void draw(Canvas canvas, int layer) {
		// screen x of the scene, wrapped around the scrolling strip
		int dx = MathUtils.modulo((int) (worldX - game.renderOffset + game.maxOffset), game.stripWidth) - game.maxOffset;

		if (layer == 0) {
			assets.sofa.drawFrame(canvas, dx - 284, worldY + 314, 0);
			leverA.draw(canvas, dx + 46, worldY + 304, 0);
			// Frame 1 is used while knobPos is positive. The scale never drops below 0.2, so the
			// knob stays visible mid-turn.
			assets.youtubeRed.drawTransformed(canvas, dx - 93, worldY + 267 + (int) knob.offsetY, knobPos > 0.0f ? 1 : 0,
					new PointF(Math.min(1.0f, Math.max(0.2f, Math.abs(knobPos))), 1.0f), 0.0f,
					null, new PointF(0.5f, 0.0f), 0.0f);
		}
	}

	@Override
	public boolean hitTest(int x, int y) {
		int dx = MathUtils.modulo((int) (worldX - game.renderOffset + game.maxOffset), game.stripWidth) - game.maxOffset;
		int[] zoneIds = touchZones.findNear(x, y, dx, worldY);

		if (MathUtils.indexOf(zoneIds, 0) != -1) {
			game.sound.play(game.sound.CLANK);
			leverA.jolt();

			return true;
		}

		// Each tap flips the state and stores it in digit 29, in both directions.
		if (MathUtils.indexOf(zoneIds, 1) != -1) {
			flipped = !flipped;
			knob.jolt();

			game.sound.play(game.sound.CLANK);

			game.setDigit(29, flipped ? 1 : 0);
			game.flushCodes();

			return true;

		}

		return false;
	}
}
