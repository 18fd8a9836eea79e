/*
 * Loads the about screen's sprite sheets once from the given ResourceLoader: a background and two
 * clouds, each a single frame, and the shared controls sheet, cut into a 9×1 frame grid for the
 * menu bar.
 */
package com.pelmefen.twelvelocksff.screen.about;

import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.SpriteSheet;

public class AboutAssets {
	public SpriteSheet background;
	public SpriteSheet cloud1;
	public SpriteSheet cloud2;
	public SpriteSheet buttons;

	public AboutAssets(ResourceLoader assets) {
		this.background = new SpriteSheet(assets.getBitmap(R.drawable.intro_background), 1, 1);
		this.cloud1 = new SpriteSheet(assets.getBitmap(R.drawable.intro_cloud_1), 1, 1);
		this.cloud2 = new SpriteSheet(assets.getBitmap(R.drawable.intro_cloud_2), 1, 1);
		this.buttons = new SpriteSheet(assets.getBitmap(R.drawable.controls_main), 9, 1);
	}
}
