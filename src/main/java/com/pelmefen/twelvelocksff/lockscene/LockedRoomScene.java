/*
 * Runs one puzzle room at a fixed world position on a horizontally scrolling strip. The
 * constructor restores the room from saved code digits 24 to 28. update() plays the animations and
 * finishes a delayed door opening, draw() paints it in two layers, and hitTest() turns taps into
 * changes of state. The steps are: using item 14 on zone 6 starts a 120-tick countdown, the
 * countdown ending reveals dragBar, and tapping dragBar gives item 4. Most taps that change
 * progress store a digit with game.setDigit and then call game.flushCodes; the item 21 tap only
 * marks the shared parent.puzzleSolvedFlag.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.PingPongCounter;
import com.pelmefen.twelvelocksff.core.Twinkle;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.snake.PuzzleSolvedFlag;
import com.pelmefen.twelvelocksff.lock.code.widgets.Movable;
import com.pelmefen.twelvelocksff.lock.code.widgets.PhysicsBody;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.SlideItem;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class LockedRoomScene implements Sprite {

	private CodeLockView game;
	private SpriteBank assets;
	private PuzzleSolvedFlag progress;
	private int worldX, worldY;

	private Twinkle sprite;
	private SlideItem slider;
	private PhysicsBody dragBar;
	private Movable leverA, leverB, leverC, leverD;

	/**
	 * unlocked turns true as soon as item 14 is used, but doorOpen waits for the countdown to
	 * finish. ropeFree records that dragBar has been collected.
	 */
	private boolean unlocked, doorOpen, drawerUsed, switchUsed, ropeFree;

	private PointTracker touchZones;
	private float time;
	private PingPongCounter swayA, swayB;
	/**
	 * Ticks left before the door opens; 0 means no countdown is running.
	 */
	private int cooldown;

	public LockedRoomScene(LevelScene parent, int x, int y) {
		worldX = x;
		worldY = y;
		game = parent.game;
		assets = parent.backdrop;
		progress = parent.puzzleSolvedFlag;

		// Circles are placed relative to the scene, since hitTest passes the scene's screen origin
		// to findNear. Several circles can share one id, so a tap on any of the four id-3 circles
		// counts as zone 3.
		touchZones = new PointTracker();
		touchZones.add(0, new Point(-145, 330), 51);
		touchZones.add(6, new Point(127, 340), 45);
		touchZones.add(1, new Point(-91, 487), 70);
		touchZones.add(2, new Point(-211, 487), 70);
		touchZones.add(3, new Point(4, 435), 23);
		touchZones.add(3, new Point(43, 435), 23);
		touchZones.add(3, new Point(81, 435), 23);
		touchZones.add(3, new Point(118, 435), 23);
		touchZones.add(4, new Point(4, 486), 23);
		touchZones.add(4, new Point(43, 486), 23);
		touchZones.add(4, new Point(81, 486), 23);
		touchZones.add(4, new Point(118, 486), 23);
		touchZones.add(5, new Point(4, 536), 23);
		touchZones.add(5, new Point(43, 536), 23);
		touchZones.add(5, new Point(81, 536), 23);
		touchZones.add(5, new Point(118, 536), 23);
		touchZones.add(7, new Point(-230, 589), 37);

		time = 0f;
		swayA = new PingPongCounter();
		swayA.max = 2;
		swayB = new PingPongCounter();
		swayB.max = 3;

		sprite = new Twinkle(assets.momEyes);
		// The slider starts in the state saved in digit 24, so a reload keeps it open or closed.
		slider = new SlideItem(assets.kitchenDoor, true, game.readDigit(24) == 1);

		dragBar = new PhysicsBody(assets.ddItems, 204, 296, 610, 2);
		leverA = new Movable(assets.fruits);
		leverB = new Movable(assets.kitchenBox);
		leverC = new Movable(assets.kitchenBox);
		leverD = new Movable(assets.kitchenBox);

		cooldown = 0;
		unlocked = (game.readDigit(25) == 1);
		drawerUsed = (game.readDigit(27) == 1);
		switchUsed = (game.readDigit(26) == 1);
		// On load doorOpen simply copies unlocked, because the countdown only runs in a live
		// session.
		doorOpen = unlocked;
		ropeFree = (game.readDigit(28) == 1);

		// The bar is dropped only if the door is open and the bar was not yet collected, which is
		// the state the countdown would have reached.
		if (doorOpen && !ropeFree) {
			dragBar.drop();
		}
	}

	@Override
	public void update() {
		swayA.advanceLooping();
		swayB.advanceLooping();
		// cooldown drops once per update. Only the tick that takes it from 1 to 0 plays the
		// sounds, opens the door, shows dragBar and flushes codes. After that it stays at 0, so
		// this runs once per unlock.
		if (cooldown > 0) {
			--cooldown;
			if (cooldown == 0) {
				game.sound.play(game.sound.WHOOSH);
				game.sound.play(game.sound.RELEASE);

				doorOpen = true;
				dragBar.setVisible(true);
				game.flushCodes();
			}
		}
		// time drives the swing of momHand in draw().
		time += 0.15f;

		sprite.update();
		slider.tick();
		dragBar.stepIfVisible();

		leverA.tick();
		leverB.tick();
		leverC.tick();
		leverD.tick();
	}

	@Override
	public void draw(Canvas canvas, int layer) {
		// screen x of the scene, wrapped around the scrolling strip
		int dx = MathUtils.modulo((int) (worldX - game.renderOffset + game.maxOffset), game.stripWidth) - game.maxOffset;

		if (layer == 0) {
			assets.mom.drawFrame(canvas, dx - 132, worldY + 171, 0);
			assets.momCarrot.drawFrame(canvas, dx - 125, worldY + 339, 0);
			// The sixth argument is |15·cos(t/10+5)·cos t| + 5, so it stays between 5 and 20.
			assets.momHand.drawTransformed(canvas, dx + 39, worldY + 364, 0, null,
					Math.abs((int) (15 * Math.cos(time / 10 + 5) * Math.cos(time))) + 5, null, new PointF(1, 0.5f), 0);
			sprite.draw(canvas, dx - 90, worldY + 217);

			assets.kitchen.drawFrame(canvas, dx - 253, worldY + 338, 0);
			if (!drawerUsed) {
				assets.pinkBottle.drawFrame(canvas, dx - 80, worldY + 438, 0);
			}
			if (!switchUsed) {
				// The spoon is shifted by leverA.offsetY so it moves with the lever's jolt.
				assets.fruitsSpoon.drawFrame(canvas, dx - 218, worldY + 303 + (int) leverA.offsetY, 0);
			}
			leverA.draw(canvas, dx - 189, worldY + 287, 0);
			if (unlocked) {
				assets.teapot.drawFrame(canvas, dx + 89, worldY + 253, 0);
				// The steam stays hidden while the unlock countdown is still running.
				if (cooldown == 0) {
					assets.teapotSteam.drawFrame(canvas, dx + 186, worldY + 258, swayB.value);
				}
			}
			assets.kitchenFire.drawFrame(canvas, dx + 101, worldY + 336, swayA.value);

			slider.drawFrameAt(canvas, dx - 159, worldY + 408, 0, 1, 20);
			leverB.draw(canvas, dx - 21, worldY + 408, 0);
			leverC.draw(canvas, dx - 21, worldY + 458, 0);
			leverD.draw(canvas, dx - 21, worldY + 508, 0);
			// Frame 1 shows once the shared progress flag is solved.
			assets.catPan.drawFrame(canvas, dx - 290, worldY + 543, progress.solved ? 1 : 0);
		}

		// Layer 1 is drawn separately so dragBar can sit above the layer 0 scenery.
		if (layer == 1) {
			dragBar.draw(canvas, dx, worldY, 6);
		}
	}

	@Override
	public boolean hitTest(int x, int y) {
		// Example: worldX 500, renderOffset 300, maxOffset 200, stripWidth 2000 gives modulo(400,
		// 2000) − 200 = 200. Adding maxOffset before the modulo lets a scene sit up to maxOffset
		// pixels left of the screen before it wraps.
		int dx = MathUtils.modulo((int) (worldX - game.renderOffset + game.maxOffset), game.stripWidth) - game.maxOffset;
		int[] zoneIds = touchZones.findNear(x, y, dx, worldY);

		// dragBar is tested before any zone, so a tap on it wins even where it overlaps a zone.
		if (dragBar.hitTest(x, y, dx, worldY)) {
			game.sound.play(game.sound.SOLVED);

			ropeFree = true;
			dragBar.setVisible(false);

			game.inventory.addItem(4);
			game.setDigit(28, 1);
			game.flushCodes();

			return true;
		}

		if ((game.inventory.selected == 14) && (MathUtils.indexOf(zoneIds, 6) != -1)) {
			game.sound.play(game.sound.CLICK);

			unlocked = true;
			cooldown = 120;

			game.setDigit(25, 1);
			game.inventory.removeItem(game.inventory.selected);
			game.flushCodes();
			return true;
		}

		// Zone 1 does two jobs: it opens the slider while closed, and it takes the drawer item
		// while open. The closed case returns first, so one tap cannot do both.
		if (!slider.target && (MathUtils.indexOf(zoneIds, 1) != -1)) {
			game.sound.play(game.sound.SLIDE);
			slider.activate();
			game.setDigit(24, 1);
			game.flushCodes();
			return true;
		}

		// Zone 2 closes the slider and clears digit 24. A tap here is checked before the drawer
		// item.
		if (slider.target) {
			if (MathUtils.indexOf(zoneIds, 2) != -1) {
				game.sound.play(game.sound.SLIDE);
				slider.deactivate();
				game.setDigit(24, 0);
				game.flushCodes();
				return true;
			}

			if (!drawerUsed && (MathUtils.indexOf(zoneIds, 1) != -1)) {
				game.sound.play(game.sound.LATCH);

				drawerUsed = true;
				game.inventory.addItem(11);
				game.setDigit(27, 1);
				game.flushCodes();
				return true;
			}
		}

		// Sets the shared progress flag. SideRoomScene reads the same parent.puzzleSolvedFlag to draw
		// its key and to accept its zone 2 tap.
		if ((game.inventory.selected == 21) && (MathUtils.indexOf(zoneIds, 7) != -1)) {
			game.sound.play(game.sound.CLICK);
			game.sound.play(game.sound.DROP);

			game.inventory.removeItem(game.inventory.selected);
			progress.markSolved();

			return true;
		}

		// The first tap on zone 0 gives item 20 and stores digit 26. Later taps only jolt leverA.
		if (MathUtils.indexOf(zoneIds, 0) != -1) {
			if (!switchUsed) {
				game.sound.play(game.sound.LATCH);

				switchUsed = true;
				game.inventory.addItem(20);
				game.setDigit(26, 1);
				game.flushCodes();
			} else {
				game.sound.play(game.sound.CLANK);
				leverA.jolt();
			}
			return true;
		}

		// Zones 3, 4 and 5 each shake one lever and change no saved state.
		if (MathUtils.indexOf(zoneIds, 3) != -1) {
			game.sound.play(game.sound.RATTLE);
			leverB.shake();
			return true;
		}

		if (MathUtils.indexOf(zoneIds, 4) != -1) {
			game.sound.play(game.sound.RATTLE);
			leverC.shake();
			return true;
		}

		if (MathUtils.indexOf(zoneIds, 5) != -1) {
			game.sound.play(game.sound.RATTLE);
			leverD.shake();
			return true;
		}

		// Returns false when neither the bar nor any zone was hit.
		return false;
	}
}
