/*
 * Plays the level through GameHost. Each test opens scene 8, moves the strip with scrollTo or
 * tapRoom so that a room's world x stands at screen centre, taps at offsets from that centre, and
 * checks the outcome in save-state slots, the inventory, the music last loaded or screen pixels.
 * scrollTo works from host.scroll, which only the host's scroll methods update, so raw touches
 * that move the strip leave it stale. A test that does that must not scroll afterwards.
 */
package com.pelmefen.twelvelocksff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.screen.intro.IntroScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Every room and minigame of the level, played with taps on the view. Items fall to the floor at
 * y 610 and are picked up there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1138dp-h640dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelRoomsTest {

	/**
	 * World x of each room's centre, as taken by scrollTo and tapRoom.
	 */
	private static final int KITCHEN = 1145, SOFA = 1676, BOX1 = 2140, TABLE = 2210, BOX2 = 2280, BOY = 2765,
			COMPUTER = 3250, BATH = 4340, BIN = 4610;

	/**
	 * JUnit makes a new instance for each test, so every test starts from a fresh activity and
	 * save data.
	 */
	private final GameHost host = new GameHost();
	/**
	 * After scrollTo a room's world x stands here, so cx plus an offset is the same point as that
	 * offset passed to tapRoom.
	 */
	private final int cx = GameManager.screenWidth / 2;

	private void pickUp(int room, int x) {
		// Gives a dropped item 100 frames to land on the floor before the tap.
		host.frames(100);
		host.tapRoom(room, x, 580);
	}

	@Test
	public void aFlingCoastsAcrossTheStartAndIsSavedOnceItSettles() {
		host.openLevel();
		// Raw touches, so host.scroll is not updated; this test does no scrolling afterwards.
		host.touch(MotionEvent.ACTION_DOWN, 800, 400);
		host.frames(1);
		host.touch(MotionEvent.ACTION_MOVE, 700, 400);
		host.frames(1);
		host.touch(MotionEvent.ACTION_MOVE, 680, 400);
		host.frames(1);
		host.touch(MotionEvent.ACTION_UP, 680, 400);
		host.frames(20);
		// Nothing is saved after 20 frames while the strip still coasts; slot 1 keeps 0.
		assertEquals(0, host.state(1));
		host.frames(80);
		// dragged from -319 to -199, then coasted about 350 further
		int settled = host.state(1);
		// The range allows for how far the coast carries.
		assertTrue("saved " + settled, settled > 100 && settled < 300);
		// Near the top-right corner.
		host.tap(GameManager.screenWidth - 60, 60); // leaving saves where the strip stands
		assertEquals(settled, host.state(1));
	}

	@Test
	public void theInventoryShowsFourWithArrowsAndATapSelectsOrClears() {
		host.give(0, 1, 2, 3, 4, 5);
		CodeLockView level = host.openLevel();
		// Same layout select uses for four boxes: 100 wide, centres at start + i * 105 + 50, with
		// the right arrow in the place of a fifth box.
		int start = (GameManager.screenWidth - 400) / 2;
		host.tap(start + 50, 60);
		int first = level.inventory.selected;
		assertNotEquals(-1, first);
		host.tap(start + 50, 60);
		assertEquals(-1, level.inventory.selected);

		host.tap(start + 4 * 105 + 50, 60); // the right arrow
		host.tap(start + 50, 60);
		assertNotEquals(first, level.inventory.selected);
		assertNotEquals(-1, level.inventory.selected);
	}

	@Test
	public void theKitchenDoorDrawerSwitchStoveAndCatPanWork() {
		host.give(14, 21);
		host.openLevel();
		host.tapRoom(KITCHEN, -91, 487);
		// The first tap sets slot 24; the second gives item 11.
		assertEquals(1, host.state(24));
		host.tapRoom(KITCHEN, -91, 487);
		assertTrue(host.has(11));
		host.tapRoom(KITCHEN, -211, 487);
		assertEquals(0, host.state(24));
		host.tapRoom(KITCHEN, -145, 330);
		assertTrue(host.has(20));

		host.select(14);
		host.tapRoom(KITCHEN, 127, 340);
		// 120 frames here plus pickUp's 100 before the floor tap.
		host.frames(120);
		pickUp(KITCHEN, 302);
		assertTrue(host.has(4));

		host.select(21);
		host.tapRoom(KITCHEN, -230, 589);
		assertEquals(1, host.state(39));
	}

	@Test
	public void theFedCatWalksIn() {
		host.give(21);
		host.openLevel();
		host.scrollTo(KITCHEN);
		// Reference colour taken from the cat body bitmap itself, then looked for on screen before
		// and after feeding.
		int body = BitmapFactory.decodeResource(host.activity.getResources(), R.drawable.ff1_cat_2_body).getPixel(45, 20);
		assertNotEquals(body, host.screenshot().getPixel(cx - 135, 565));
		host.select(21);
		host.tapRoom(KITCHEN, -230, 589);
		host.frames(320);
		assertEquals(body, host.screenshot().getPixel(cx - 135, 565));
	}

	@Test
	public void theSofaSwitchStaysFlippedAndTheBearHops() {
		host.openLevel();
		host.scrollTo(SOFA);
		int off = host.screenshot().getPixel(cx - 93, 300);
		int bear = host.screenshot().getPixel(cx + 106, 380);
		// The bear's colour is not yet at y 296, 84 px above its resting spot; after the tap and 4
		// frames it is, mid-hop.
		assertNotEquals(bear, host.screenshot().getPixel(cx + 106, 296));
		host.tapRoom(SOFA, 107, 384);
		host.frames(4);
		assertEquals(bear, host.screenshot().getPixel(cx + 106, 296));

		host.tapRoom(SOFA, -93, 300);
		// Leaving to the intro and reopening proves slot 29 was saved and is drawn from the save.
		host.back();
		host.waitFor(IntroScreen.class);
		host.openLevel();
		host.scrollTo(SOFA);
		assertEquals(1, host.state(29));
		assertNotEquals(off, host.screenshot().getPixel(cx - 93, 300));
	}

	@Test
	public void theHeartsOpenBox1WhichDropsItem22() {
		host.openLevel();
		host.tapRoom(BOX1, 0, 527);
		// Radius 165, from 180 to 92 degrees, turns the finger by -88; y grows downward, so rising
		// angles run clockwise on screen.
		host.turn(cx, 320, 165, 180, 92, 6); // the outer heart from 88 degrees to 0
		// Radius 80, 0 to 69, turns it by +69: 291 + 69 = 360, that is 0.
		host.turn(cx, 320, 80, 0, 69, 5); // the middle heart from 291 degrees to 0
		host.frames(30);
		assertEquals(1, host.state(11));

		// Tapping the solved box again opens it.
		host.tapRoom(BOX1, 0, 527);
		pickUp(BOX1, -33);
		assertTrue(host.has(22));
	}

	@Test
	public void theTableBowlGivesItem12AndTheRadioBringsTheDogWithItem3() {
		host.give(20, 10, 11);
		host.openLevel();
		// All three items go into the bowl at the same point.
		for (int item : new int[] {20, 10, 11}) {
			host.select(item);
			host.tapRoom(TABLE, -50, 314);
		}
		host.touch(MotionEvent.ACTION_DOWN, cx - 50, 314);
		host.frames(1);
		// Holding the finger down and moving it between cx - 10 and cx - 90 six times.
		for (int crossing = 0; crossing < 6; crossing++) {
			host.touch(MotionEvent.ACTION_MOVE, cx - 50 + (crossing % 2 == 0 ? 40 : -40), 314);
			host.frames(1);
		}
		host.touch(MotionEvent.ACTION_UP, cx - 90, 314);
		host.tapRoom(TABLE, -50, 314);
		assertTrue(host.has(12));

		host.tapRoom(TABLE, 106, 314);
		// 590 degrees over 20 steps is 29.5 a step; the last step lands at 590, inside the window.
		host.turn(cx + 125, 381, 60, 0, 590, 20); // tuned into the window at 553..611
		host.frames(150);
		assertEquals(1, host.state(61));
		host.tapRoom(TABLE, 284, 540);
		assertTrue(host.has(3));
	}

	// moves that solve the sliding blocks: column, row, then the direction
	private static final int[] SLIDES = {2, 1, 1, 0, 3, 1, 0, -1, 4, 1, -1, 0, 3, 1, -1, 0, 2, 1, -1, 0, 1, 1, 0, 1,
			0, 1, 1, 0, 0, 0, 0, 1, 1, 1, 1, 0, 1, 2, 0, -1, 0, 2, 1, 0, 0, 1, 0, 1, 1, 1, -1, 0, 0, 1, 0, -1, 2, 1, 1, 0,
			4, 0, 0, 1, 3, 0, 1, 0, 3, 1, 0, -1, 4, 1, -1, 0, 3, 1, -1, 0, 2, 1, -1, 0, 1, 1, -1, 0, 1, 2, 0, -1, 0, 2, 1,
			0, 0, 1, 0, 1, 3, 0, 0, 1, 3, 1, -1, 0, 4, 2, 0, -1, 4, 1, -1, 0, 3, 1, 0, -1, 2, 1, 1, 0, 1, 1, 1, 0, 3, 1,
			1, 0, 2, 1, 1, 0, 4, 1, 0, 1, 3, 1, 1, 0, 3, 0, 0, 1, 3, 1, -1, 0, 2, 1, -1, 0, 1, 1, -1, 0, 1, 2, 0, -1, 1, 1,
			1, 0, 2, 1, 1, 0, 4, 0, -1, 0, 4, 1, 0, -1, 3, 1, 1, 0, 3, 0, 0, 1, 3, 1, -1, 0};

	@Test
	public void theSlidingBlocksOpenBox2WhichDropsItem2() {
		host.openLevel();
		host.tapRoom(BOX2, 0, 527);
		for (int i = 0; i < SLIDES.length; i += 4) {
			// Grid left at cx - 205, top 204, cells 85 by 87; +42 and +43 reach a cell's centre.
			// The first move (2, 1, 1, 0) presses at (cx + 7, 334) and drags 40 px right in 2
			// steps.
			int x = cx - 205 + SLIDES[i] * 85 + 42, y = 204 + SLIDES[i + 1] * 87 + 43;
			host.drag(x, y, x + SLIDES[i + 2] * 40, y + SLIDES[i + 3] * 40, 2);
		}
		assertEquals(1, host.state(12));
		host.frames(60);

		host.tapRoom(BOX2, 0, 527);
		pickUp(BOX2, 27);
		assertTrue(host.has(2));
	}

	@Test
	public void theBoysBricksComeOutAndGoBackInASolvedOrder() {
		host.openLevel();
		int[] slots = {576, 537, 496, 455, 412};
		// Each tap on the lowest slot takes one brick out.
		for (int i = 0; i < 5; i++)
			host.tapRoom(BOY, -81, slots[0]);
		for (int item = 15; item <= 19; item++)
			assertTrue(host.has(item));

		int[] order = {0, 4, 2, 3, 1};
		// Brick 15 + order[i] goes to slot i, from the bottom upward: 15, 19, 17, 18, 16.
		for (int i = 0; i < 5; i++) {
			host.select(15 + order[i]);
			host.tapRoom(BOY, -81, slots[i]);
		}
		pickUp(BOY, -30);
		assertTrue(host.has(9));
	}

	@Test
	public void theComputerCornerPuzzlesAndTheCatsKey() {
		host.give(21);
		host.openLevel();
		host.tapRoom(COMPUTER, 198, 433);
		assertFalse(host.has(6)); // the cat is not fed yet

		host.tapRoom(COMPUTER, -48, 190);
		int[] turns = {1, 2, 0, 2, 1, 1, 0, 2, 2, 1, 1, 3, 3, 1, 2, 3, 3, 0, 1, 3, 2, 2, 3, 3, 3};
		for (int tile = 0; tile < 25; tile++) {
			// Each tile gets (4 - turns) % 4 taps: 1 gives 3, 0 gives none. 5 frames per tap let
			// each turn finish.
			for (int turn = turns[tile]; turn % 4 != 0; turn++) {
				// 5 by 5 grid, left at cx - 173, top 148, cells 69 px, +34 to the centre.
				host.tap(cx - 173 + (tile % 5) * 69 + 34, 148 + (tile / 5) * 69 + 34);
				host.frames(5);
			}
		}
		host.frames(60);
		pickUp(COMPUTER, 7);
		assertTrue(host.has(7));

		host.tapRoom(COMPUTER, -106, 343); // the snake runs into the wall and closes
		host.frames(200);
		assertTrue(host.playing(R.raw.music_level_1));
		// Slot 38 stays 0 after the loss.
		assertEquals(0, host.state(38));

		host.select(21);
		host.tapRoom(KITCHEN, -230, 589);
		host.tapRoom(COMPUTER, 198, 433);
		assertTrue(host.has(6));
	}

	@Test
	public void aWonSnakeLeavesItem5() {
		// Set before the level opens, so the level reads a won snake.
		host.activity.saveData.setState(0, 38, 1);
		host.openLevel();
		host.tapRoom(COMPUTER, -90, 580);
		assertTrue(host.has(5));
	}

	@Test
	public void theBathFloatsTheKeyUpAndDropsItem0() {
		host.give(13);
		host.openLevel();
		host.tapRoom(BATH, -185, 521);
		assertTrue(host.has(10));
		host.select(13);
		host.tapRoom(BATH, -61, 448);
		host.tapRoom(BATH, 123, 341); // the tap
		// 140 frames for the bath to fill before the key is tapped.
		host.frames(140);
		host.tapRoom(BATH, 10, 220);
		assertEquals(1, host.state(7));
		pickUp(BATH, 54);
		assertTrue(host.has(0));
	}

	@Test
	public void theBinLidThenTheBinDropsTheRope() {
		host.openLevel();
		host.tapRoom(BIN, -3, 483);
		// A tap on the shut bin does nothing until the lid is tapped.
		assertEquals(0, host.state(9)); // the lid is shut
		host.tapRoom(BIN, -16, 574);
		host.tapRoom(BIN, -3, 483);
		assertEquals(1, host.state(9));
		pickUp(BIN, -37);
		assertTrue(host.has(1));
	}

	@Test
	public void aMinigameClosesOnBackOrATapOutsideAndKeepsItsProgress() {
		host.openLevel();
		host.tapRoom(BOX1, 0, 527);
		host.turn(cx, 320, 80, 0, 30, 3);
		// Slot 57 holds the middle heart's turn, compared after closing.
		int turned = host.state(57);
		assertNotEquals(0, turned);
		// A tap outside the minigame closes it; playing checks the last track loaded.
		host.tap(60, 600);
		assertTrue(host.playing(R.raw.music_level_1));

		host.tapRoom(BOX1, 0, 527);
		assertTrue(host.playing(R.raw.music_minigame));
		// Back closes only the minigame; the scene is still the level.
		host.back();
		assertTrue(host.playing(R.raw.music_level_1));
		assertTrue(host.scene() instanceof CodeLockView);
		assertEquals(turned, host.state(57));
	}
}
