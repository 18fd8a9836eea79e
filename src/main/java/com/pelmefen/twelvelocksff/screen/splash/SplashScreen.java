/*
 * Plays a short timed splash: two clouds and then the logo grow in, driven by a frame counter, and
 * after 120 updates the screen moves on with start(1). A tap before frame 60 jumps the animation
 * to its end. A later tap or the back key leaves at once.
 */
package com.pelmefen.twelvelocksff.screen.splash;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelmefen.twelvelocksff.GameController;
import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.lock.BaseLockView;

public class SplashScreen extends BaseLockView {
	private SplashAssets art = new SplashAssets(this.resources);
	/**
	 * Updates since the screen opened; onTap can jump it forward to 60.
	 */
	private int frame = 0;
	private float cloud1Fade = 0.0F;
	private float cloud2Fade = 0.0F;
	private float logoFade = 0.0F;

	public SplashScreen(GameController context) {
		super(context);
	}

	@Override
	public void update() {
		super.update();
		++this.frame;
		if(this.frame > 10 && this.cloud1Fade < 1.0F) {
			this.cloud1Fade += 0.1F;
		}

		if(this.frame > 30 && this.cloud2Fade < 1.0F) {
			this.cloud2Fade += 0.1F;
		}

		if(this.frame > 50 && this.logoFade < 1.0F) {
			// The whoosh plays once, on the first step while logoFade is still exactly 0.
			if(this.logoFade == 0.0F) {
				this.sound.play(this.sound.WHOOSH);
			}

			this.logoFade += 0.1F;
		}

		// The exact match fires once. A tap that sets frame to 60 still lets it reach 120 later.
		if(!this.isPastThreshold() && this.frame == 120) {
			this.start(1);
		}

	}

	@Override
	public void draw(Canvas canvas) {
		int cx = GameManager.screenWidth / 2;
		this.art.background.drawTiled(canvas, 0, 0, GameManager.screenWidth, 640, 0, new Point(0, 0));
		this.art.cloud1.drawTransformed(canvas, cx - 300, 200, 0, new PointF(this.cloud1Fade, this.cloud1Fade), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
		this.art.cloud2.drawTransformed(canvas, cx + 300, 250, 0, new PointF(this.cloud2Fade, this.cloud2Fade), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
		this.art.logo.drawTransformed(canvas, cx, 320, 0, new PointF(this.logoFade, this.logoFade), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
		super.draw(canvas);
	}

	@Override
	public void onTouch(MotionEvent me) {
		if(!this.isPastThreshold() && this.touch.handleTouch(me) == 2) {
			if(this.touch.isTap()) {
				this.onTap();
			}

			this.touch.reset();
		}

	}

	@Override
	public boolean handleBack() {
		if(!this.isPastThreshold()) {
			this.start(1);
		}

		return false;
	}

	public void onTap() {
		this.sound.play(this.sound.CLICK);
		// Before frame 60 the tap only completes the animation; the next tap leaves.
		if(this.frame < 60) {
			this.frame = 60;
			this.cloud1Fade = 1.0F;
			this.cloud2Fade = 1.0F;
			this.logoFade = 1.0F;
		} else {
			this.start(1);
		}

	}
}
