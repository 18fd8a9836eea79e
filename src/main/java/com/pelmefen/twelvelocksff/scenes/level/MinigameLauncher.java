package com.pelmefen.twelvelocksff.scenes.level;

import com.pelmefen.twelvelocksff.snake.FirstLevelSetup;
import com.pelmefen.twelvelocksff.snake.HeartDialLayer;
import com.pelmefen.twelvelocksff.snake.RadioDialLayer;
import com.pelmefen.twelvelocksff.snake.RotatePuzzleLayer;
import com.pelmefen.twelvelocksff.snake.SecondLevelSetup;
import com.pelmefen.twelvelocksff.snake.SlidingBlocksLayer;
import com.pelmefen.twelvelocksff.snake.SnakeLevel;
import com.pelmefen.twelvelocksff.lock.code.widgets.Minigame;

/**
 * Maps a minigame index to its minigame and opens it.
 */
public class MinigameLauncher {
	private LevelScene scene;
	
	public MinigameLauncher(LevelScene scene) {
		this.scene = scene;
	}

	/**
	 * Indices 0 to 6 create a minigame. Any other index passes null with setMusic false to
	 * openMinigame. Cases 2, 5 and 6 keep the current music.
	 */
	public void launch(int minigameIndex) {
		Minigame m = null;
		boolean setMusic = true;
		switch (minigameIndex) {
		case 0: m = new HeartDialLayer(scene.game, scene.codeLock); break;
		case 1: m = new SlidingBlocksLayer(scene.game, scene.slidingBlockBoard); break;
		case 2: m = new SecondLevelSetup(scene.game); setMusic = false; break;
		case 3: m = new RotatePuzzleLayer(scene.game, scene.rotatingGrid); break;
		case 4: m = new SnakeLevel(scene.game, scene.levelCompletedFlag); break;
		case 5: m = new FirstLevelSetup(scene.game); setMusic = false; break;
		case 6: m = new RadioDialLayer(scene.game, scene.countdownTimer); setMusic = false; break;
		default: m = null; setMusic = false; break;
		}
	
		scene.game.openMinigame(m, setMusic);
		
	}
}
