/*
 * Runs a small timed puzzle. Tapping zone 1 starts a 50-tick window. A zone 0 tap inside that
 * window releases the rope the first time and saves digit 9. Tapping the shown rope then gives
 * item 1 and saves digit 10. update() counts the window down and eases spin after it, which tilts
 * the lid drawn in draw().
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
import com.pelmefen.twelvelocksff.lock.code.widgets.PhysicsBody;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class RopeScene implements Sprite {

	private CodeLockView game;
	private SpriteBank assets;
	private int worldX, worldY;

	private Movable lever;
	private PhysicsBody rope;
	private boolean ropeUsed, ropeSolved;
	private float spin;
	private int cooldown;
	private PointTracker touchZones;

	public RopeScene(LevelScene parent, int x, int y) {
		worldX = x;
		worldY = y;
		game = parent.game;
		assets = parent.backdrop;

		touchZones = new PointTracker();
		touchZones.add(0, new Point(-3, 483), 53);
		touchZones.add(0, new Point(-3, 543), 53);
		touchZones.add(1, new Point(-16, 574), 28);

		lever = new Movable(assets.recycle);
		rope = new PhysicsBody(assets.ddItems, 0, 450, 610, -1);

		cooldown = 0;
		spin = 0;

		// Digits 9 and 10 restore the rope: if it was released but not collected, it is dropped
		// again on load.
		ropeUsed = (game.readDigit(9) == 1);
		ropeSolved = (game.readDigit(10) == 1);
		if (ropeUsed && !ropeSolved) {
			rope.drop();
		}
	}

	@Override
	public void update() {
		// Each tick cooldown drops by one and spin closes 20% of the gap to it. For example, after
		// a zone 1 tap, cooldown goes to 49 and spin from 0 to 9.8. Once cooldown reaches 0, spin
		// shrinks by 20% per tick back toward 0.
		if (cooldown > 0) {
			--cooldown;
		}
		// ease the lid angle towards the remaining cooldown
		spin += (cooldown - spin) * 0.2f;
		lever.tick();
		rope.stepIfVisible();
	}

	@Override
	public void draw(Canvas canvas, int layer) {
		// screen x of the scene, wrapped around the scrolling strip
		int dx = MathUtils.modulo((int) (worldX - game.renderOffset + game.maxOffset), game.stripWidth) - game.maxOffset;

		if (layer == 0) {
			lever.draw(canvas, dx - 73, worldY + 446, 0);
			// The lid is placed at lever's offset so it follows the shake, and it is rotated by
			// spin about a pivot near its right edge.
			assets.recycleTop.drawTransformed(canvas, dx + 38 + (int) lever.offsetX, worldY + 450 + (int) lever.offsetY, 0,
					null, spin, null, new PointF(0.95f, 0.5f), 0.0f);
		}

		if (layer == 1) {
			rope.draw(canvas, dx, worldY, 3);
		}
	}

	@Override
	public boolean hitTest(int x, int y) {
		int dx = MathUtils.modulo((int) (worldX - game.renderOffset + game.maxOffset), game.stripWidth) - game.maxOffset;
		int[] zoneIds = touchZones.findNear(x, y, dx, worldY);

		// The rope is tested before the zones, so collecting it takes priority.
		if (rope.hitTest(x, y, dx, worldY)) {
			game.sound.play(game.sound.SOLVED);

			ropeSolved = true;
			rope.setVisible(false);

			game.inventory.addItem(1);
			game.setDigit(10, 1);
			game.flushCodes();
			return true;
		}

		// Zone 1 only opens the window. It stores no digit, so the window is lost on reload.
		if (MathUtils.indexOf(zoneIds, 1) != -1) {
			game.sound.play(game.sound.CLICK);

			cooldown = 50;
			return true;
		}

		// Zone 0 shakes the lever on every tap, but releases the rope only while the window is
		// open and only once.
		if (MathUtils.indexOf(zoneIds, 0) != -1) {
			game.sound.play(game.sound.CLICK);
			lever.shake();
			if (cooldown > 0) {
				if (!ropeUsed) {
					game.sound.play(game.sound.RELEASE);

					ropeUsed = true;
					rope.setVisible(true);

					game.setDigit(9, 1);
					game.flushCodes();
				}
			}
			return true;
		}

		return false;
	}
}
