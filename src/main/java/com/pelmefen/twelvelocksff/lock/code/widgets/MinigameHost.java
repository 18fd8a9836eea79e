package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

/**
 * Hosts the currently open minigame over the scene.
 *
 * @see Minigame
 *
 */
public class MinigameHost {
	private CodeLockView scene;
	private Minigame current;
	
	private int openCount;
	
	/**
	 * resetRoller runs on every close, even with no minigame open.
	 */
	public void closeMinigame() {
		scene.resetRoller();
		if (current != null) {
			current.dispose();
			current = null;
		}	
		
		// openCount is never reset, so this runs after the 6th, 12th, ... opening.
		if (openCount % 6 == 0) {
			if (scene.ads.isEnabled(false)) {
				scene.ads.setPending(false);
			}
		}
	}

	public MinigameHost(CodeLockView scene) {
		this.scene = scene;
		current = null;
		openCount = 0;
	}
	
	public void draw(Canvas canvas) {
		if (current != null) {
			
			Paint p = new Paint();
			p.setColor(0);
			p.setAlpha(180);
			// Dims the whole screen with black at alpha 180 of 255 before the minigame draws.
			canvas.drawRect(0, 0, 1 + GameManager.screenWidth * GameManager.scale, 640 * GameManager.scale, p);
			
			current.draw(canvas);
		}
	}		
	
	public void open(Minigame minigame, boolean setMusic) {
		current = minigame;
		openCount++;
		// Disables ads on every open.
		scene.ads.setEnabled(false);
		if (setMusic) {
			scene.sound.playMusic(R.raw.music_minigame);
		}
	}
	
	public boolean handleTouch(int x, int y, boolean released, boolean tap) {
		
		if (current != null) {

			boolean handledEvent = current.handleTouch(x, y, released, tap);
			// Closes only on a tap's release that the minigame does not claim.
			if (!handledEvent && released && tap) {
				closeMinigame();
			}		
		}
				
		return false;
	}

	public boolean isActive() {
		return current != null;
	}

	public void update() {
		if (current != null) {
			current.update();
		}
	}

}
