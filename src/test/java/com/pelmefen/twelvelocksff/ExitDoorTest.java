/*
 * Robolectric tests on a 1138 by 640 mdpi landscape screen that drive the level through GameHost
 * and check save digits, inventory and pixels around the exit door, dad's cupboard and the girl.
 * DOOR is the door's x in the room. The tapRoom offsets follow TimerPanel's lock centres: x is -58
 * or 58, and y is 172 plus 80 for each row.
 */
package com.pelmefen.twelvelocksff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.pelmefen.twelvelocksff.screen.intro.IntroScreen;
import com.pelmefen.twelvelocksff.screen.level.LevelScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The exit door, dad's cupboard and the girl, played from the level as GameController opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1138dp-h640dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExitDoorTest {

	private static final int DOOR = 215;

	private final GameHost host = new GameHost();
	/**
	 * screenWidth is static and set when the view is sized. host is declared first, so its field
	 * initialiser runs before this one reads the width.
	 */
	private final int cx = GameManager.screenWidth / 2;

	@Test
	public void aLockRefusesAWrongItemAndOpensWithItsKey() {
		host.give(1, 11);
		host.openLevel();
		host.scrollTo(DOOR);
		// 148 is on the ring an open lock shows, 24 above its centre
		int closed = host.screenshot().getPixel(cx + 58, 148);

		host.select(11);
		// Lock index 1 takes KEYS[1] = 1, so item 11 is refused with the denied sound and stays in
		// the inventory.
		host.tapRoom(DOOR, 58, 172); // lock 2 takes the rope, item 1
		assertEquals(0, host.state(65));
		assertTrue(host.has(11));

		host.select(1);
		host.tapRoom(DOOR, 58, 172);
		// The digit is 64 + 1 = 65 for lock index 1.
		assertEquals(1, host.state(65));
		assertFalse(host.has(1));
		int open = host.screenshot().getPixel(cx + 58, 148);
		assertNotEquals(closed, open);
		host.frames(60); // it flickers and falls off
		int gone = host.screenshot().getPixel(cx + 58, 148);
		assertNotEquals(open, gone);
		assertNotEquals(closed, gone);

		// This is the exit button. After reopening, the lock is not drawn again because its
		// BlinkItem is built with the lock already open.
		host.tap(GameManager.screenWidth - 60, 60);
		host.waitFor(IntroScreen.class);
		host.openLevel();
		host.scrollTo(DOOR);
		assertEquals(gone, host.screenshot().getPixel(cx + 58, 148));

		// with all 20 inventory slots held, a key still leaves the inventory
		host.give(0, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20);
		host.select(0);
		host.tapRoom(DOOR, -58, 172);
		assertEquals(1, host.state(64));
		// The key leaves the inventory even when it is full, so the count drops from 20 to 19.
		assertEquals(19, host.activity.saveData.inventoryCounts[0]);
		assertTrue(host.has(20));
	}

	@Test
	public void theKeypadLockOpensWithTheCodeEnteredInItsMinigame() {
		host.openLevel();
		// This is lock 12, index 11: it sits in the right column and in row 5, at y 172 + 5 * 80 =
		// 572. A tap on it launches minigame 2.
		host.tapRoom(DOOR, 58, 572);
		for (int digit : new int[] {3, 7, 1, 4}) {
			// The keypad has 94-unit cells with centres 46 in. Digit 3 gives column 2, row 0, at x
			// cx + 94 and y 252; digit 7 gives column 0, row 2, at y 440.
			int q = (digit - 1) % 3, i = (digit - 1) / 3;
			host.tap(cx - 140 + q * 94 + 46, 206 + i * 94 + 46);
		}
		assertEquals(1, host.state(41));
		host.frames(60);
		// An open lock makes hitTest return false, so no minigame opens and the back press leaves
		// the level.
		host.tapRoom(DOOR, 58, 572); // open now: no minigame, so back leaves the level
		host.back();
		host.waitFor(IntroScreen.class);
	}

	@Test
	public void theLastLockStopsTheClockAndTheEndStoryFollows() {
		// Digits 65 to 74 open locks 2 to 11 and digit 41 opens the keypad lock, which leaves only
		// lock 1 (digit 64, item 0) closed.
		for (int digit = 65; digit <= 74; digit++)
			host.activity.saveData.setState(0, digit, 1);
		host.activity.saveData.setState(0, 41, 1);
		host.give(0);
		host.openLevel();
		host.select(0);
		host.tapRoom(DOOR, -58, 172);
		host.frames(2);
		int time = host.state(2);
		assertTrue(time > 0);
		host.waitFor(LevelScreen.class);
		// Digit 2 holds the level time. It is unchanged once the story shows, so the last lock
		// stopped the clock.
		assertEquals(time, host.state(2));
		for (int page = 0; page < 3; page++)
			host.tap(cx, 300);
		host.waitFor(IntroScreen.class); // the end story, not the one before the level
	}

	@Test
	public void theCupboardDialGivesTheTeapotForTheStove() {
		host.openLevel();
		host.tapRoom(655, 90, 445);
		int column = cx - 150 + 51;
		// The dial columns are 103 apart, and each drag turns one wheel.
		host.drag(column, 300, column, 540, 6); // 0 to 3
		host.drag(column + 103, 400, column + 103, 240, 6); // 0 to 8
		host.drag(column + 206, 420, column + 206, 20, 6); // 0 to 5
		assertEquals(1, host.state(47));
		host.frames(60);

		host.tapRoom(655, 90, 445);
		assertTrue(host.has(14));
		host.select(14);
		host.tapRoom(1145, 127, 340);
		assertEquals(1, host.state(25));
		assertFalse(host.has(14));
	}

	@Test
	public void theGirlsToyGoesInTheBathAndTheCanInTheCatPan() {
		host.openLevel();
		host.tapRoom(3845, -120, 450);
		host.tapRoom(3845, 120, 450);
		assertTrue(host.has(13));
		assertTrue(host.has(21));

		host.select(13);
		host.tapRoom(4340, -61, 448);
		assertEquals(1, host.state(6));
		host.select(21);
		host.tapRoom(1145, -230, 589);
		assertEquals(1, host.state(39));
		assertFalse(host.has(13));
		assertFalse(host.has(21));
	}
}
