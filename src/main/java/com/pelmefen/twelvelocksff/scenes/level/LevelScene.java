/*
 * Builds the level in this order: image bank, minigame launcher, puzzle state objects, then
 * thirteen slots placed at fixed x positions. The Roller callbacks forward to the slot list:
 * onTouch hit-tests, step updates, and draw tiles the scrolling background before drawing the
 * slots in two passes. The puzzle state fields are public, and MinigameLauncher reads them to
 * build minigames.
 */
package com.pelmefen.twelvelocksff.scenes.level;

import android.graphics.Canvas;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.snake.CodeLock;
import com.pelmefen.twelvelocksff.snake.CountdownTimer;
import com.pelmefen.twelvelocksff.snake.LevelCompletedFlag;
import com.pelmefen.twelvelocksff.snake.PuzzleProgress;
import com.pelmefen.twelvelocksff.snake.PuzzleSolvedFlag;
import com.pelmefen.twelvelocksff.snake.RotatingGrid;
import com.pelmefen.twelvelocksff.snake.SequenceLock;
import com.pelmefen.twelvelocksff.snake.SlidingBlockBoard;
import com.pelmefen.twelvelocksff.lock.code.widgets.Roller;

/**
 * The main chamber and background of the level:
 * a horizontally scrolling background with puzzle slots.
 */
public class LevelScene implements Roller {
	
	public CodeLockView game;

	public SpriteBank backdrop;	
	public MinigameLauncher launcher;

	/**
	 * Returned by isSpinning; it starts true and nothing in this class changes it.
	 */
	public boolean ready = true;
	
	private int width;

	/**
	 * Slot list. The id given to addSprite picks the class in LevelSlotFactory.createSprite; for
	 * example, id 3 gives a ToggleScene at x 1676.
	 */
	private LevelSlotFactory slots;
	
	public CodeLock codeLock;
	public SequenceLock sequenceLock;
	public PuzzleProgress puzzleProgress;
	public RotatingGrid rotatingGrid;
	public SlidingBlockBoard slidingBlockBoard;
	public LevelCompletedFlag levelCompletedFlag;
	public CountdownTimer countdownTimer;
	public PuzzleSolvedFlag puzzleSolvedFlag;
	
	public LevelScene(CodeLockView scene) {
		game = scene;
		
		// backdrop must exist first, because the inventory row takes its images.
		backdrop = new SpriteBank(scene);
		
		scene.inventory.setDigitSprite(backdrop.inventory);
		
		launcher = new MinigameLauncher(this);
		codeLock = new CodeLock(scene);
		sequenceLock = new SequenceLock(scene);
		puzzleProgress = new PuzzleProgress(scene);
		rotatingGrid = new RotatingGrid(scene);
		slidingBlockBoard = new SlidingBlockBoard(scene);
		levelCompletedFlag = new LevelCompletedFlag(scene);
		countdownTimer = new CountdownTimer(scene);
		puzzleSolvedFlag = new PuzzleSolvedFlag(scene);
		
		// Created after the state objects above, so they already exist when each slot is built
		// with this scene.
		slots = new LevelSlotFactory(this);
		
		slots.addSprite(0, 215, 0);
		slots.addSprite(1, 655, 0);		
		slots.addSprite(2, 1145, 0);		
		slots.addSprite(3, 1676, 0);		
		slots.addSprite(4, 2210, 0);		
		slots.addSprite(5, 2140, 0);		
		slots.addSprite(6, 2280, 0);		
		slots.addSprite(7, 2765, 0);		
		slots.addSprite(8, 3250, 0);		
		slots.addSprite(9, 3845, 0);		
		slots.addSprite(10, 4340, 0);		
		slots.addSprite(11, 4610, 0);		
		// getWidth reports this width. Slot 12, added afterwards, shares x 1145 with slot 2.
		width = 4685;
		
		slots.addSprite(12, 1145, 0);
		
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void onTouch(int x, int y) {
		slots.hitAny(x, y);	
	}

	@Override
	public void draw(Canvas canvas) {
		// One tile more than fits across the screen, and q = -1 adds one more at the left. With a
		// screen of 800 and a frame of 300, tileCount is 3 and tiles go at tileOffset -300, +0,
		// +300 and +600.
		int tileCount = GameManager.screenWidth / backdrop.background.frameWidth + 1;
		int tileOffset = MathUtils.modulo((int)(-game.renderOffset), backdrop.background.frameWidth);
		
		for (int q = -1; q < tileCount; q++) {
			backdrop.background.drawFrame(canvas, tileOffset + q * backdrop.background.frameWidth, 0 ,0);
		}

		// Pass 0 is drawn before pass 1, so sprites drawn in pass 1 cover pass 0.
		slots.drawAll(canvas, 0);
		slots.drawAll(canvas, 1);
	}
	
	@Override
	public void reset() {
		game.sound.playMusic(R.raw.music_level_1);
	}

	@Override
	public boolean isSpinning() {
		return ready;
	}

	@Override
	public void step() {
		slots.updateAll();
	}
}
