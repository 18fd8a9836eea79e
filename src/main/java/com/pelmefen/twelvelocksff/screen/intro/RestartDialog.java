/*
 * Modal two-button panel over the title screen: restart the current level or continue it. It keeps
 * its own TouchTracker. While a gesture is in progress, onTouch marks which button the point is
 * on, and when the gesture ends a tap calls onConfirm with that choice. Buttons are laid out from
 * offsets relative to the screen centre, and drawing and hit testing share them. Visibility is a
 * flag the owner reads through isVisible before routing draw and touch calls here.
 */
package com.pelmefen.twelvelocksff.screen.intro;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.TouchTracker;
import com.pelmefen.twelvelocksff.lock.BaseLockView;

public class RestartDialog {
	private boolean visible;
	/**
	 * Extra scale applied to every button and icon on top of its own entry in buttonScales.
	 */
	private float buttonScale = 0.9F;
	private BaseLockView screen;
	private IntroAssets intro;
	private ResourceLoader assets;
	private TouchTracker touch;
	/**
	 * Each array is indexed by button: 0 is restart, 1 is continue. Positions hold an x offset
	 * from the screen centre and an absolute y.
	 */
	private Point[] buttonPositions;
	private String[] buttonLabels;
	private int[] iconFrames;
	private int[] buttonFrames;
	private float[] buttonScales;
	/**
	 * Index of the button under the current touch, or -1 for none.
	 */
	private int selected;

	public RestartDialog(BaseLockView owner, IntroAssets intro) {
		this.screen = owner;
		this.intro = intro;
		this.assets = owner.resources;
		this.touch = new TouchTracker(owner.context.viewport);
		this.buttonPositions = new Point[2];
		this.buttonLabels = new String[2];
		this.iconFrames = new int[2];
		this.buttonFrames = new int[2];
		this.buttonScales = new float[2];
		this.buttonLabels[0] = this.assets.getString(R.string.level_restart);
		this.buttonPositions[0] = new Point(-100, 330);
		this.buttonScales[0] = 1.0F;
		this.buttonFrames[0] = 2;
		this.iconFrames[0] = 2;
		this.buttonLabels[1] = this.assets.getString(R.string.level_continue);
		this.buttonPositions[1] = new Point(100, 330);
		this.buttonScales[1] = 1.0F;
		this.buttonFrames[1] = 1;
		this.iconFrames[1] = 1;
		this.selected = -1;
	}

	private void drawIcon(Canvas canvas, int cx, int idx) {
		// The +1 nudges each icon one pixel right and down from its button's centre.
		this.intro.menuIcons.drawTransformed(canvas, cx + this.buttonPositions[idx].x + 1, this.buttonPositions[idx].y + 1, this.iconFrames[idx], new PointF(this.buttonScales[idx] * this.buttonScale, this.buttonScales[idx] * this.buttonScale), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
	}

	private boolean hitTest(int idx, int px, int py) {
		// The hit box is one icon frame centred on the button. For button 0 with a 100×100 icon
		// frame on a 1280-wide screen it spans x 490..590 and y 280..380.
		return MathUtils.pointInRect(px, py, GameManager.screenWidth / 2 + this.buttonPositions[idx].x - this.intro.menuIcons.frameWidth / 2, this.buttonPositions[idx].y - this.intro.menuIcons.frameHeight / 2, this.intro.menuIcons.frameWidth, this.intro.menuIcons.frameHeight);
	}

	private void drawLabel(Canvas canvas, int cx, int idx) {
		// The label sits 15 px above the lower edge of the button frame, below the icon.
		this.assets.textRenderer.drawText(canvas, cx + this.buttonPositions[idx].x, this.buttonPositions[idx].y + this.intro.menuButtons.frameHeight / 2 - 15, this.buttonLabels[idx], -15, 0, 1, 0.45F);
	}

	private void onConfirm() {
		int cx = GameManager.screenWidth / 2;
		// A tap inside the panel's bounds acts on the selected button, and with selected at -1 it
		// does nothing. A tap outside the panel closes the dialog.
		if(MathUtils.pointInRect(this.touch.currX, this.touch.currY, cx - 250, 120, this.intro.restartBg.frameWidth, this.intro.restartBg.frameHeight)) {
			switch(this.selected) {
			case 0:
				// Restart clears the level's progress, sets state (level, 0) to 1 and saves, all
				// before switching screens.
				this.screen.saveData.resetLevel(this.screen.saveData.currentLevel);
				this.screen.saveData.setState(this.screen.saveData.currentLevel, 0, 1);
				this.screen.saveData.save();
				this.screen.start(2);
				// The ad check passes false, matching the retryIfFailed(false) call in show.
				if(this.screen.ads.isLoaded(false)) {
					this.screen.ads.show(false);
				}
				break;
			case 1:
				this.screen.start(8);
			}
		} else {
			this.hide();
		}

	}

	public void show() {
		this.visible = true;
		// show asks for a retry of the same ad kind that onConfirm later checks with
		// isLoaded(false).
		this.screen.ads.retryIfFailed(false);
		// Clears any selection and scale left from an earlier showing.
		this.selected = -1;

		for(int i = 0; i < this.buttonScales.length; ++i) {
			this.buttonScales[i] = 1.0F;
		}

	}

	public void draw(Canvas canvas) {
		Paint scrim = new Paint();
		scrim.setColor(0);
		// Colour 0 with alpha 180 gives a black scrim at about 70% opacity over the whole scene.
		scrim.setAlpha(180);
		canvas.drawRect(0.0F, 0.0F, GameManager.screenWidth * GameManager.scale + 1.0F, GameManager.scale * 640.0F, scrim);
		int cx = GameManager.screenWidth / 2;
		this.intro.restartBg.drawFrame(canvas, cx - 250, 120, 0);
		this.assets.textRenderer.drawText(canvas, GameManager.screenWidth / 2, 170, this.assets.getString(R.string.restart_title), 1, 0.55F);

		for(int i = 0; i < this.buttonPositions.length; ++i) {
			this.intro.menuButtons.drawTransformed(canvas, cx + this.buttonPositions[i].x, this.buttonPositions[i].y, this.buttonFrames[i], new PointF(this.buttonScales[i] * this.buttonScale, this.buttonScales[i] * this.buttonScale), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
			this.drawIcon(canvas, cx, i);
			this.drawLabel(canvas, cx, i);
		}

	}

	public void onTouch(MotionEvent me) {
		// Result 2 ends the gesture. onConfirm reads selected first, and only then is it cleared.
		if(this.touch.handleTouch(me) == 2) {
			if(this.touch.isTap()) {
				this.onConfirm();
			}

			this.selected = -1;
			this.touch.reset();
		} else {
			// Selection is recomputed on each event and kept only while the gesture still counts
			// as a tap. Buttons with frame 4 are skipped, and if boxes overlapped the later index
			// would win.
			this.selected = -1;
			if(this.touch.isTap()) {
				for(int i = 0; i < this.buttonPositions.length; ++i) {
					if(this.buttonFrames[i] != 4 && this.hitTest(i, this.touch.currX, this.touch.currY)) {
						this.selected = i;
					}
				}
			}

		}
	}

	public void hide() {
		this.visible = false;
	}

	public boolean isVisible() {
		return this.visible;
	}
}
