/*
 * Robolectric flow tests that run the whole app on a 1138 by 640 landscape screen through
 * GameHost. They cover the splash, the menu and its restart dialog, the About screen and the
 * browser links, the story pages before and after the level, how scroll and time survive an
 * activity restart, the rendered time text, and which music plays in each scene. Taps use game
 * units, with cx as the horizontal centre.
 */
package com.pelmefen.twelvelocksff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.screen.about.AboutScreen;
import com.pelmefen.twelvelocksff.screen.intro.IntroScreen;
import com.pelmefen.twelvelocksff.screen.level.LevelScreen;
import com.pelmefen.twelvelocksff.screen.splash.SplashScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1138dp-h640dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameFlowTest {

	private final GameHost host = new GameHost();
	private final int cx = GameManager.screenWidth / 2;

	@Test
	public void splashAdvancesToTheMenuByItself() {
		assertTrue(host.scene() instanceof SplashScreen);
		host.waitFor(IntroScreen.class);
	}

	@Test
	public void aTapSkipsTheSplashFadeAndASecondLeavesIt() {
		// The first tap skips the fade and the second leaves the splash, and the 40 frames let the
		// menu take over.
		host.frames(10);
		host.tap(cx, 320);
		host.tap(cx, 320);
		host.frames(40);
		assertTrue(host.scene() instanceof IntroScreen);
	}

	private void toMenu() {
		host.waitFor(IntroScreen.class);
	}

	@Test
	public void theMenuStartsANewGameWithTheStory() {
		toMenu();
		host.tap(cx, 250);
		host.waitFor(LevelScreen.class);
	}

	@Test
	public void anOpenedLevelAsksWhetherToRestart() {
		host.openLevel();
		host.tap(GameManager.screenWidth - 60, 60); // the exit button
		toMenu();
		// Adding to slot 0 after the level was opened shows that Continue keeps the saved
		// inventory and Restart clears it.
		int inventory = host.activity.saveData.inventoryCounts[0];
		host.activity.saveData.addInventoryItem(0, 5);

		host.tap(cx, 250);
		host.tap(cx, 600); // outside the dialog closes it
		assertTrue(host.scene() instanceof IntroScreen);
		host.tap(cx, 250);
		host.back();
		assertTrue(host.scene() instanceof IntroScreen);
		host.tap(cx, 250);
		host.tap(cx + 100, 330); // Continue
		host.waitFor(CodeLockView.class);
		assertEquals(inventory + 1, host.activity.saveData.inventoryCounts[0]);

		host.tap(GameManager.screenWidth - 60, 60);
		toMenu();
		host.tap(cx, 250);
		host.tap(cx - 100, 330); // Restart
		host.waitFor(LevelScreen.class);
		assertEquals(0, host.activity.saveData.inventoryCounts[0]);
		// Digit 0 is 1 after a restart.
		assertEquals(1, host.state(0));
	}

	@Test
	public void theMenuLabelsShowEveryLetterApart() {
		toMenu();
		host.frames(60);
		Bitmap screen = host.screenshot();
		// Each letter is drawn apart from its neighbours, so the five letters of "Story" give five
		// separate runs of inked columns.
		assertEquals(5, inkRuns(screen, 386, 396)); // Story
		assertEquals(6, inkRuns(screen, 517, 527)); // Videos
	}

	// Runs of columns under the right-hand buttons that hold near-white ink between the rows.
	private int inkRuns(Bitmap screen, int top, int bottom) {
		int runs = 0;
		boolean inked = false;
		// Only the last 110 columns are scanned, which is where the right-hand buttons sit.
		for (int x = screen.getWidth() - 110; x < screen.getWidth(); x++) {
			boolean column = false;
			for (int y = top; y < bottom; y++)
				column |= Color.red(screen.getPixel(x, y)) + Color.green(screen.getPixel(x, y)) + Color.blue(screen.getPixel(x, y)) > 600;
			if (column && !inked)
				runs++;
			inked = column;
		}
		return runs;
	}

	@Test
	public void aboutOpensFromTheMenuAndItsBackButtonReturns() {
		toMenu();
		host.tap(GameManager.screenWidth - 60, 60);
		host.waitFor(AboutScreen.class);
		host.tap(60, 580);
		toMenu();
		host.tap(GameManager.screenWidth - 60, 60);
		host.waitFor(AboutScreen.class);
		host.back();
		toMenu();
	}

	@Test
	public void policyAndVideoButtonsOpenTheBrowserAndGameOpensTheStory() {
		toMenu();
		// The three right-hand buttons are at y 580, 467 and 336, and the first two start an
		// ACTION_VIEW intent.
		host.tap(GameManager.screenWidth - 60, 580);
		Intent policy = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		assertTrue(policy.getDataString().contains("policy"));
		host.tap(GameManager.screenWidth - 60, 467);
		assertTrue(shadowOf(host.activity).getNextStartedActivity().getDataString().contains("youtube"));

		host.tap(GameManager.screenWidth - 60, 336);
		host.waitFor(LevelScreen.class);
	}

	@Test
	public void theStoryTurnsAPageATapThenOpensTheLevelAndBackReturns() {
		toMenu();
		host.tap(cx, 250);
		host.waitFor(LevelScreen.class);
		// Four taps and 30 frames still leave the story on screen; the fifth tap opens the level.
		for (int page = 0; page < 4; page++)
			host.tap(cx, 300);
		host.frames(30);
		assertTrue(host.scene() instanceof LevelScreen);
		host.tap(cx, 300);
		host.waitFor(CodeLockView.class);

		// Index 2 opens the story before the level, and back from it returns to the menu.
		host.activity.loadScene(2);
		host.waitFor(LevelScreen.class);
		host.back();
		toMenu();
	}

	@Test
	public void leavingTheLevelKeepsScrollAndTimeAcrossARestart() {
		host.openLevel();
		host.scrollBy(1300);
		host.tap(GameManager.screenWidth - 60, 60);
		toMenu();
		int time = host.state(2);
		assertTrue(time > 0);
		// Digit 1 stores the scroll wrapped to the strip width of 4685.
		assertEquals(MathUtils.modulo(host.scroll, 4685), host.state(1));

		// The first activity is fully torn down, and a new GameHost must restore scroll and time
		// from the save.
		host.controller.pause().stop().destroy();
		GameHost again = new GameHost();
		again.openLevel();
		assertEquals(host.state(1), again.scroll);
		// the sofa switch is where the restored scroll puts it
		again.tap(MathUtils.modulo(1676 - again.scroll + 800, 4685) - 800 - 93, 300);
		assertEquals(1, again.state(29));
		again.tap(GameManager.screenWidth - 60, 60);
		again.waitFor(IntroScreen.class);
		// The time carries on from the saved value and does not restart at 0.
		assertTrue(again.state(2) > time);
	}

	@Test
	public void theEndStoryShowsTheLevelTimeAndItsLastTapFinishesTheLevel() {
		// 30 * 65 frames is 65 seconds, which formatTime writes as 1:05.
		host.activity.saveData.setState(0, 2, 30 * 65);
		host.activity.loadScene(3);
		host.waitFor(LevelScreen.class);
		host.tap(cx, 300);
		host.tap(cx, 300);

		Bitmap expected = Bitmap.createBitmap(host.view().getWidth(), host.view().getHeight(), Bitmap.Config.ARGB_8888);
		// The expected text is drawn alone into a blank bitmap, and every fully opaque pixel of it
		// must be white on the real screen.
		host.activity.resources.textRenderer.drawText(new Canvas(expected), cx, 570, "Your time: 1:05", 1, 0.6f);
		Bitmap shown = host.screenshot();
		int glyphPixels = 0;
		for (int y = 570; y < 610; y++) {
			for (int x = 0; x < cx * 2; x++) {
				if (Color.alpha(expected.getPixel(x, y)) == 255) {
					glyphPixels++;
					assertEquals("pixel " + x + "," + y, 0xffffffff, shown.getPixel(x, y));
				}
			}
		}
		// Requiring more than 100 matched pixels keeps the check from passing when no text was
		// drawn at all.
		assertTrue(glyphPixels > 100);

		host.tap(cx, 300);
		host.waitFor(IntroScreen.class);
		// The last tap of the end story moves currentLevel to 1.
		assertEquals(1, host.activity.saveData.currentLevel);
	}

	@Test
	public void menuLevelAndMinigameEachPlayTheirMusic() {
		List<ShadowMediaPlayer> menuPlayers = new ArrayList<>();
		// Only players created while the menu is open are recorded. The listener is cleared before
		// the level opens.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> menuPlayers.add(shadow));
		toMenu();
		host.frames(110);
		assertTrue(host.playing(R.raw.music_intro));
		ShadowMediaPlayer.setCreateListener(null);
		host.openLevel();
		assertTrue(host.playing(R.raw.music_level_1));
		// Opening the level releases every menu player, including the spare players chained behind
		// the one that is playing.
		for (ShadowMediaPlayer player : menuPlayers) // the playing one and its chained spares
			assertEquals(ShadowMediaPlayer.State.END, player.getState());
		// Room x 2140 is box 1, and opening it starts a minigame with its own music.
		host.tapRoom(2140, 0, 527); // box 1 opens the hearts
		assertTrue(host.playing(R.raw.music_minigame));
	}
}
