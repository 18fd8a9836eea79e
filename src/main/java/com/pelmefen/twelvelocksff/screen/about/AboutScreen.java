/*
 * Shows a static about page: bobbing clouds over a tiled background, three text blocks and a
 * one-button bar. update advances a shared phase and the bar's animation, and draw reads that
 * phase. onTouch feeds the TouchTracker and hands finished taps to onTap. Both onTap and
 * handleBack leave through start(1). Touch and back input are ignored once isPastThreshold() is
 * true.
 */
package com.pelmefen.twelvelocksff.screen.about;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.twelvelocksff.GameController;
import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ItemBar;
import com.pelmefen.twelvelocksff.lock.BaseLockView;

public class AboutScreen extends BaseLockView {
	/**
	 * Angle in radians for the cloud bob. It grows by 0.01 per update and is never wrapped, since
	 * sin keeps the output periodic.
	 */
	private float phase;
	/**
	 * Only the middle slot of the bar carries an id (2). onTap reacts to that id alone, so a
	 * tap anywhere else does nothing.
	 */
	private AboutAssets art = new AboutAssets(resources);
	private ItemBar menu = new ItemBar(this, art.buttons, new int[] {
			-1, 2, -1
	});

	public AboutScreen(GameController context) {
		super(context);
	}

	private void onTap() {
		if(this.menu.isSelectedId(2)) {
			this.sound.play(this.sound.CLICK);
			this.start(1);
		}
	}

	@Override
	public void update() {
		super.update();
		this.phase += 0.01F;
		this.menu.animate();
	}

	@Override
	public void draw(Canvas canvas) {
		int cx = GameManager.screenWidth / 2;
		this.art.background.drawTiled(canvas, 0, 0, GameManager.screenWidth, 640, 0, new Point(0, 0));
		// Each cloud bobs ±10 px around its base y. The +3 offset and the halved phase keep the
		// three out of step: at phase 1.57 the first sits at y≈110 while the third is at 507.
		this.art.cloud2.drawFrame(canvas, cx - 400, (int)(Math.sin(this.phase) * 10.0D) + 100, 0);
		this.art.cloud2.drawFrame(canvas, cx + 250, (int)(Math.sin(this.phase + 3.0F) * 10.0D) + 250, 0);
		this.art.cloud1.drawFrame(canvas, cx - 50, (int)(Math.sin(this.phase / 2.0F) * 10.0D) + 500, 0);
		this.resources.textRenderer.drawText(canvas, GameManager.screenWidth / 2, 40, this.resources.getString(R.string.about_title), 1, 1.0F);
		this.resources.textRenderer.drawText(canvas, GameManager.screenWidth / 2, 170, this.resources.getString(R.string.about_text), 0, 0, 1, 0.7F);
		this.resources.textRenderer.drawText(canvas, GameManager.screenWidth / 2, 370, this.resources.getString(R.string.about_ffgtv), 0, 0, 1, 0.55F);
		this.menu.draw(canvas);
		// super.draw runs last, so whatever the base view paints lies over the page.
		super.draw(canvas);
	}

	@Override
	public void onTouch(MotionEvent me) {
		if(!this.isPastThreshold()) {
			// On result 2 the gesture ends: a tap fires onTap, then selection and tracker are
			// cleared. Any other result only updates the highlight.
			if(this.touch.handleTouch(me) == 2) {
				if(this.touch.isTap()) {
					this.onTap();
				}

				this.menu.clearSelection();
				this.touch.reset();
			} else {
				this.menu.checkTouch(this.touch.isTap(), this.touch.currX, this.touch.currY);
			}
		}

	}

	@Override
	public boolean handleBack() {
		// Back leaves the same way as the button, start(1), but without the click sound. Both
		// paths return false.
		if(!this.isPastThreshold()) {
			this.start(1);
		}

		return false;
	}
}
