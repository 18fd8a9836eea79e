package com.pelmefen.twelvelocksff.lock.code.widgets;

import android.graphics.Canvas;

/**
 * Base class for small minigames shown over the scene.
 */
public class Minigame {

	public void draw(Canvas canvas) {
		
	}

	/**
	 * Every method does nothing. Returning false here lets the host close the minigame on a tap.
	 */
	public boolean handleTouch(int x, int y, boolean released, boolean tap) {	
		return false;
	}
	
	public void dispose() {
		
	}


	public void update() {
		
	}
	
}
