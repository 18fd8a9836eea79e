package com.pelmefen.twelvelocksff.core;

import android.graphics.Canvas;

//blinking eyes: the 3-frame sheet (open, half, closed) plays a short blink at random intervals
public class Twinkle {

	private static final int[] BLINK_FRAMES = {0, 1, 2, 2, 1};

	private SpriteSheet eyes;
	private int wait;
	private int blink;

	public Twinkle(SpriteSheet eyes) {
		this.eyes = eyes;
		wait = (int) (Math.random() * 120);
	}

	public void update() {
		if (blink > 0) {
			blink--;
		} else if (--wait <= 0) {
			blink = BLINK_FRAMES.length - 1;
			wait = 60 + (int) (Math.random() * 120);
		}
	}

	public void draw(Canvas canvas, int x, int y) {
		eyes.drawFrame(canvas, x, y, BLINK_FRAMES[blink]);
	}
}
