/*
 * Runs a nine-key keypad overlay. A press on the 3 by 3 grid shrinks that key, and a tap on
 * release appends its digit (1 to 9) to entered. When entered equals code, the view gets
 * solvedDigit and plays a sound. update eases the key scales and, after solving, counts the ticks
 * that blink the light and later close the minigame. resetState and loadImages are protected and
 * called from the constructor, so overrides of them set code, solvedDigit, buttonFrame and the
 * sheets.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class CodeLockMinigame extends Minigame {

	private CodeLockView scene;
	
	/**
	 * Images
	 */
	protected SpriteSheet background, buttons, lights, lightBackground; 
	
	protected int buttonFrame;
	protected String code;
	/**
	 * Digits tapped so far, newest last; handleTouch trims the oldest once it grows past the
	 * length of code.
	 */
	private String entered;
	protected int solvedDigit;
	
	private boolean solved;
	private int solvedTicks;
	
	protected boolean lightsOn = true;
	
	private final int gridSize = 3;
	/**
	 * Per-key scale, indexed column + row * gridSize; targetScales is 0.9 while a key is held and
	 * 1.0 otherwise.
	 */
	private float[] currentScales, targetScales;
	
	/**
	 * Grid index of the held key, or -1 for none; a press sets it and the next non-press event
	 * consumes it.
	 */
	private int pressedIndex;
	
	public CodeLockMinigame(CodeLockView scene) {
		this.scene = scene;
		
		// scene is assigned first because loadImages reads scene.resources.
		loadImages();
		resetState();
		entered = "";
		solved = false;
		
		currentScales = new float[gridSize * gridSize];
		targetScales = new float[currentScales.length];
		
		for (int i = 0; i < currentScales.length; i++) {
			targetScales[i] = currentScales[i] = 1.0f;
		}
		
	}
	
	protected void loadImages() {		
		background = new SpriteSheet(scene.resources.getBitmap(R.drawable.big_elock_bg), 1, 1);
		buttons = new SpriteSheet(scene.resources.getBitmap(R.drawable.big_elock_buttons), 3, 1);
		lights = new SpriteSheet(scene.resources.getBitmap(R.drawable.big_elock_lights), 2, 1);
		lightBackground = new SpriteSheet(scene.resources.getBitmap(R.drawable.big_elock_light_bg), 1, 1);
	}

	@Override
	public void draw(Canvas canvas) {
		
		int centerX = GameManager.screenWidth / 2;

		background.drawFrame(canvas, centerX  - 207, 140, 0);
		
		if (lightsOn) {
			lightBackground.drawFrame(canvas, centerX  - 60, 100, 0);
			// Before solving, solvedTicks is 0, so frame 1 shows. After solving, ticks 2-3, 6-7
			// and 10 pick frame 1 and the other ticks frame 0, and from tick 11 on it stays on
			// frame 0.
			lights.drawFrame(canvas, centerX  - 28, 115, solvedTicks > 0 ? ((solvedTicks > 10 || (solvedTicks / 2) % 2 == 0) ? 0 : 1) : 1);
		}
			
		for (int column = 0; column < gridSize; column++) {
			for (int row = 0; row < gridSize; row++) {
				
				// The index matches handleTouch's q + i * gridSize.
				float scale = currentScales[column + row * gridSize];
				
				// Keys are 94 px apart from centerX-140 and y 206. Drawing at +47 with pivot 0.5
				// scales each key around its centre. The label for row 1, column 2 is 2+1+1*3 = 6.
				buttons.drawTransformed(canvas, centerX  - 140 + column * 94 + 47, 206 + row * 94 + 47, buttonFrame, 
						null, 0, new PointF(scale, scale), new PointF(0.5f, 0.5f), 0);
				scene.resources.textRenderer.drawText(canvas, centerX  - 140 + column * 94 + 50, 206 + row * 94 + 25, 
						String.valueOf(column + 1 + row * gridSize), 0, 0, 1, scale * 0.7f );
				
			}
		}
	}
	
	

	@Override
	public boolean handleTouch(int x, int y, boolean released, boolean tap) {
		int centerX = GameManager.screenWidth / 2;
		
		// Hit-testing happens only on a press while not solved. Every other event releases the held
		// button.
		if (!solved && !released) {
			pressedIndex = -1;
			for (int q = 0; q < gridSize; q++) {
				for (int i = 0; i < gridSize; i++) {
					// Example: q=2, i=1 is the cell at x centerX+48, y 300, giving index 5, which
					// a tap enters as digit 6.
					if (MathUtils.pointInRect(x, y, centerX  - 140 + q * 94, 206 + i * 94, 92, 92)) {
						pressedIndex = q + i * gridSize;
						scene.sound.play(scene.sound.clickSound);
						break;
					}
				}
			}
			
			if (pressedIndex != -1) {
				targetScales[pressedIndex] = 0.9f;	
			}
		} else {
			if (pressedIndex != -1) {
				targetScales[pressedIndex] = 1.0f;
				if (tap) {
					entered += String.valueOf(pressedIndex + 1);
					if (entered.length() > code.length()) {
						// Keeps the characters at indices 1 to 4, so with a four-digit code
						// "12345" becomes "2345".
						entered = entered.substring(1, 5);
					}
					// A match marks solvedDigit and sets solved, which stops further hit-testing.
					// The reset solvedTicks starts the light blink.
					if (entered.equals(code)) {
						scene.setDigit(solvedDigit, 1);
						scene.flushCodes();
						scene.sound.play(scene.sound.solvedSound);
						solved = true;
						solvedTicks = 0;
					}
				}	
				pressedIndex = -1;
			}
		}
		
		// Claims touches inside the panel area from y 100, frameHeight + 60 tall, so MinigameHost
		// closes only on taps outside it.
		return MathUtils.pointInRect(x, y, centerX - 207, 100, background.frameWidth, background.frameHeight + 60);
	}

	
	
	protected void resetState() {
		code = "";
		solvedDigit = 0;
		buttonFrame = 0;
	}
	
	@Override
	public void update() {
		for (int i = 0; i < currentScales.length; i++) {
			// Halves the gap each update: going from 1.0 to 0.9 gives 0.95, 0.925, 0.9125 and so
			// on.
			currentScales[i] += 0.5f * (targetScales[i] - currentScales[i]);
		}	
		
		if (solved) {
			solvedTicks++;
			
			// solved never clears, so from the 51st update on closeMinigame runs every update.
			if (solvedTicks > 50) {
				scene.closeMinigame();
			}
		}
	}

	

}
