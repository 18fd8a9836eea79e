/*
 * Loads the art for one level's page sequence, chosen by level index and mode. Mode 0 picks the
 * level's intro strip and any other mode its end strip, with the frame count taken from
 * introFrames or endFrames at that index. The arrow overlays load only for level index 0 in mode
 * 0, the one case LevelScreen draws them; otherwise topArrows stays null.
 */
package com.pelmefen.twelvelocksff.screen.level;

import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.SpriteSheet;

public class LevelAssets {
	private final int[] introFrames = {
			5
	};
	private final int[] endFrames = {
			3
	};

	public SpriteSheet background;
	public SpriteSheet levelSprite;
	public SpriteSheet[] topArrows;
	public SpriteSheet border;
	public SpriteSheet buttons;

	public LevelAssets(ResourceLoader assets, int idx, int mode) {
		this.background = new SpriteSheet(assets.getBitmap(R.drawable.intro_background), 1, 1);
		this.levelSprite = mode == 0?new SpriteSheet(assets.getBitmapByName("level" + (idx + 1) + "_intro"), this.introFrames[idx], 1):new SpriteSheet(assets.getBitmapByName("level" + (idx + 1) + "_end"), this.endFrames[idx], 1);
		if(idx == 0 && mode == 0) {
			this.topArrows = new SpriteSheet[2];
			this.topArrows[0] = new SpriteSheet(assets.getBitmap(R.drawable.level1_intro_top1), 1, 1);
			this.topArrows[1] = new SpriteSheet(assets.getBitmap(R.drawable.level1_intro_top2), 1, 1);
		}

		this.border = new SpriteSheet(assets.getBitmap(R.drawable.intro_border), 1, 1);
		this.buttons = new SpriteSheet(assets.getBitmap(R.drawable.controls_main), 9, 1);
	}
}
