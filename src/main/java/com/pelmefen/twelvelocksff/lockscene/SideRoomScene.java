/*
 * Connects one room to two sub-puzzles and to a progress flag shared with another room. Taps on
 * zone 1 and zone 0 call context.launcher with 3 or 4 while the matching parent flag, board.solved
 * or latch.completed, is still false. update() watches those same flags and shows dragA or dragB
 * once when each becomes true; tapping a shown bar gives items 7 or 5 and saves digits 36 or 34.
 * Zone 2 gives item 6 only after progress.solved is set, and saves digit 35.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.PingPongCounter;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.snake.LevelCompletedFlag;
import com.pelmefen.twelvelocksff.snake.PuzzleSolvedFlag;
import com.pelmefen.twelvelocksff.snake.RotatingGrid;
import com.pelmefen.twelvelocksff.lock.code.widgets.Movable;
import com.pelmefen.twelvelocksff.lock.code.widgets.PhysicsBody;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class SideRoomScene implements Sprite {

	private CodeLockView game;
	private LevelScene context;
	private SpriteBank assets;
	private PuzzleSolvedFlag progress;
	private LevelCompletedFlag latch;
	private int worldX, worldY;

	private RotatingGrid board;
	private Movable lever;
	private PhysicsBody dragA, dragB;

	private boolean boardDone, latchOn, dragAUsed, dragBUsed, leverUsed;
	private PointTracker touchZones;
	private float phase;
	private PingPongCounter sway;

	public SideRoomScene(LevelScene parent, int x, int y) {
		context = parent;
		worldX = x;
		worldY = y;
		game = parent.game;
		assets = parent.backdrop;
		board = parent.rotatingGrid;
		latch = parent.levelCompletedFlag;
		progress = parent.puzzleSolvedFlag;

		touchZones = new PointTracker();
		touchZones.add(0, new Point(-106, 343), 48);
		touchZones.add(0, new Point(-32, 355), 40);
		touchZones.add(1, new Point(-48, 190), 82);
		touchZones.add(2, new Point(198, 433), 40);

		sway = new PingPongCounter();
		sway.max = 3;
		lever = new Movable(assets.box1Lock);
		dragA = new PhysicsBody(assets.ddItems, -47, 217, 610, 1);
		dragB = new PhysicsBody(assets.ddItems, -47, 370, 610, -1);

		// Bars finished but not collected in an earlier session are dropped again on load, based
		// on the parent flags and digits 36 and 34.
		boardDone = board.solved;
		dragAUsed = (game.readDigit(36) == 1);
		if (boardDone && !dragAUsed) {
			dragA.drop();
		}

		latchOn = latch.completed;
		dragBUsed = (game.readDigit(34) == 1);
		if (latchOn && !dragBUsed) {
			dragB.drop();
		}

		leverUsed = (game.readDigit(35) == 1);
	}

	@Override
	public void update() {
		// boardDone and latchOn hold the last seen value of each flag, so the release sound and
		// the reveal happen only on the tick a flag turns true.
		if (!boardDone && board.solved) {
			game.sound.play(game.sound.RELEASE);
			boardDone = true;
			dragA.setVisible(true);
		}

		if (!latchOn && latch.completed) {
			game.sound.play(game.sound.RELEASE);
			latchOn = true;
			dragB.setVisible(true);
		}

		// phase drives the cat's tail swing and body stretch in draw().
		phase += 0.1f;
		sway.advanceLooping();
		dragB.stepIfVisible();
		dragA.stepIfVisible();
		lever.tick();
	}

	@Override
	public void draw(Canvas canvas, int layer) {
		// screen x of the scene, wrapped around the scrolling strip
		int dx = MathUtils.modulo((int) (worldX - game.renderOffset + game.maxOffset), game.stripWidth) - game.maxOffset;

		if (layer == 0) {
			assets.pcChair.drawFrame(canvas, dx + 90, worldY + 221, 0);
			// The cat is drawn until progress.solved is set. After that cat1Key shows until zone 2
			// has been used.
			if (!progress.solved) {
				// The tail angle is 5·cos(phase/5), between −5 and 5. The body's vertical scale
				// below is 1 ± 0.2.
				assets.cat1Tail.drawTransformed(canvas, dx + 251, worldY + 436, 0, null,
						(float) (5 * Math.cos(phase / 5.0f)), null, new PointF(0, 0), 0.0f);
				assets.cat1Body.drawTransformed(canvas, dx + 207, worldY + 457, 0,
						new PointF(1, (float) Math.cos(phase / 7.0f + 1.0f) * 0.2f + 1.0f), 0.0f, null, new PointF(0.5f, 1), 0.0f);
				assets.cat1Head.drawFrame(canvas, dx + 130, worldY + 391, 0);
			} else if (!leverUsed) {
				assets.cat1Key.drawFrame(canvas, dx + 160, worldY + 424, 0);
			}
			assets.cat1Overlay.drawFrame(canvas, dx + 187, worldY + 413, 0);
			assets.pcTable.drawFrame(canvas, dx - 265, worldY + 371, 0);

			lever.draw(canvas, dx - 179, worldY + 299, 0);
			assets.youtubeGold.drawFrame(canvas, dx - 135, worldY + 104, 0);
			// 5x5 tiles, each turned by its rotation count in quarter turns
			for (int i = 0; i < board.size; ++i) {
				for (int j = 0; j < board.size; ++j) {
					int direction = board.rotations[i][j] % 4;
					assets.youtubeGoldPuzzle.drawTransformed(canvas, dx - 114 +
									(int) ((0.5f + i) * assets.youtubeGoldPuzzle.frameWidth),
							worldY + 126 + (int) ((0.5f + j) * assets.youtubeGoldPuzzle.frameHeight),
							i + j * board.size, null, 90 * direction, null, new PointF(0.5f, 0.5f), 0.0f);
				}
			}
		}

		if (layer == 1) {
			// dragA is drawn after dragB, so it appears on top where they overlap.
			dragB.draw(canvas, dx, worldY, 7);
			dragA.draw(canvas, dx, worldY, 8);
		}
	}

	@Override
	public boolean hitTest(int x, int y) {
		int dx = MathUtils.modulo((int) (worldX - game.renderOffset + game.maxOffset), game.stripWidth) - game.maxOffset;
		int[] zoneIds = touchZones.findNear(x, y, dx, worldY);

		// Both bars are tested before the zones, so a collected item takes priority over launching
		// a puzzle.
		if (dragA.hitTest(x, y, dx, worldY)) {
			game.sound.play(game.sound.SOLVED);

			dragAUsed = true;
			dragA.setVisible(false);

			game.inventory.addItem(7);
			game.setDigit(36, 1);
			game.flushCodes();
			return true;
		}

		if (dragB.hitTest(x, y, dx, worldY)) {
			game.sound.play(game.sound.SOLVED);

			dragBUsed = true;
			dragB.setVisible(false);

			game.inventory.addItem(5);
			game.setDigit(34, 1);
			game.flushCodes();
			return true;
		}

		// After the board is solved, zone 1 taps are ignored here and fall through the rest of the
		// checks.
		if (!board.solved && MathUtils.indexOf(zoneIds, 1) != -1) {
			game.sound.play(game.sound.CLICK);
			context.launcher.launch(3);
			return true;
		}

		// Before the latch flag completes, zone 0 launches puzzle 4. After that it only jolts the
		// lever.
		if (MathUtils.indexOf(zoneIds, 0) != -1) {
			if (!latch.completed) {
				game.sound.play(game.sound.CLICK);
				context.launcher.launch(4);
			} else {
				game.sound.play(game.sound.CLANK);
				lever.jolt();
			}
			return true;
		}

		// The shared progress flag gates this zone. Until it is solved, a tap plays DENIED and
		// changes nothing.
		if (!leverUsed && (MathUtils.indexOf(zoneIds, 2) != -1)) {
			if (progress.solved) {
				game.sound.play(game.sound.SOLVED);

				leverUsed = true;
				game.inventory.addItem(6);
				game.setDigit(35, 1);
				game.flushCodes();
			} else {
				game.sound.play(game.sound.DENIED);
			}
			return true;
		}

		return false;
	}
}
