/*
 * Shows a level's intro or end story as pages: each tap moves textIndex to the next frame of the
 * level sprite and its matching text string, and a tap on the last page leaves the screen. Mode 0
 * is the intro and ends with start(8). Any other mode is the end story, which shows the saved time
 * on its last page and then calls finishLevel to advance currentLevel and pick the next screen.
 * The back key leaves at once: start(1) in mode 0, finishLevel otherwise.
 */
package com.pelmefen.twelvelocksff.screen.level;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.MotionEvent;

import com.pelmefen.twelvelocksff.GameController;
import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ItemBar;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.BaseLockView;

public class LevelScreen extends BaseLockView {
	private LevelAssets art;
	private ItemBar menu;
	private int mode;
	private int variant;
	/**
	 * Prefix for page strings. Level index 0 in mode 0 gives "level1_intro_", so page 2 reads
	 * "level1_intro_2".
	 */
	private String textKey;
	private int textIndex;

	public LevelScreen(GameController context, int mode) {
		super(context);
		this.mode = mode;
		this.art = new LevelAssets(this.resources, this.saveData.currentLevel, mode);
		this.menu = new ItemBar(this, this.art.buttons, new int[] {
				-1, -1, 3
		});
		this.variant = this.saveData.getState(0, 2);
		this.textKey = "level" + (this.saveData.currentLevel + 1) + "_" + (mode == 0?"intro":"end") + "_";
		this.textIndex = 0;
		this.sound.playMusic(R.raw.music_intro);
	}

	private void onTap() {
		// Any tap advances, whichever bar slot is selected. Pages run from 0 to frameCount-1.
		this.sound.play(this.sound.CLICK);
		if(this.textIndex < this.art.levelSprite.frameCount - 1) {
			++this.textIndex;
		} else if(this.mode == 0) {
			this.start(8);
		} else {
			this.finishLevel();
		}

	}

	private void finishLevel() {
		int oldLevel = this.saveData.currentLevel;
		// Advances only below index 2, and only when the next level's state (n, 0) is not already
		// 1. From level 1 with state (2, 0) unset, for example, currentLevel becomes 2.
		if(oldLevel < 2 && this.saveData.getState(this.saveData.currentLevel + 1, 0) != 1) {
			++this.saveData.currentLevel;
		}

		// The choice uses the level held before the increment: levels 0 and 2 go to start(6),
		// level 1 to start(1).
		if(oldLevel != 0 && oldLevel != 2) {
			this.start(1);
		} else {
			this.start(6);
		}

	}

	@Override
	public void update() {
		super.update();
		this.menu.animate();
	}

	@Override
	public void draw(Canvas canvas) {
		this.art.background.drawTiled(canvas, 0, 0, GameManager.screenWidth, 640, 0, new Point(0, 0));
		int cx = GameManager.screenWidth / 2;
		// The border's left edge, which centres the border on screen.
		int left = cx - this.art.border.frameWidth / 2;
		// The sprite is drawn first, then the border over it.
		this.art.levelSprite.drawFrame(canvas, left + 30, 160, this.textIndex);
		this.art.border.drawFrame(canvas, left, 130, 0);
		// topArrows exists only for level 0 in mode 0, which is exactly what this check matches.
		if(this.saveData.currentLevel == 0 && this.mode == 0) {
			if(this.textIndex == 1) {
				this.art.topArrows[0].drawFrame(canvas, left + 250, 110, 0);
			}

			if(this.textIndex == 2) {
				this.art.topArrows[1].drawFrame(canvas, left + 235, 86, 0);
			}
		}

		String text = this.resources.getStringByName(this.textKey + this.textIndex);
		// Text y is 130 + sprite frame height + 75, so a 300 px frame puts it at 505.
		this.resources.textRenderer.drawText(canvas, cx, 130 + this.art.levelSprite.frameHeight + 75, text, -10, 860, 1, 0.6F);
		if(this.mode == 1 && this.textIndex == this.art.levelSprite.frameCount - 1) {
			// The time is stored in saved state (level, 2), formatted by MathUtils.formatTime and
			// swapped in for "$time".
			int time = this.saveData.getState(this.saveData.currentLevel, 2);
			this.resources.textRenderer.drawText(canvas, GameManager.screenWidth / 2, 570, this.resources.getString(R.string.level_time).replace("$time", MathUtils.formatTime(time)), 1, 0.6F);
		}

		this.menu.draw(canvas);
		super.draw(canvas);
	}

	@Override
	public void onTouch(MotionEvent me) {
		if(!this.isPastThreshold()) {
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
		if(!this.isPastThreshold()) {
			if(this.mode == 0) {
				this.start(1);
			} else {
				this.finishLevel();
			}
		}

		return false;
	}
}
