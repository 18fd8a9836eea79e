/*
 * Loads the splash screen's four single-frame images once from the ResourceLoader: the tiled
 * background, two clouds and the logo that SplashScreen scales in one after another.
 */
package com.pelmefen.twelvelocksff.screen.splash;

import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.SpriteSheet;

public class SplashAssets {
	public SpriteSheet background;
	public SpriteSheet cloud1;
	public SpriteSheet cloud2;
	public SpriteSheet logo;

	public SplashAssets(ResourceLoader assets) {
		this.background = new SpriteSheet(assets.getBitmap(R.drawable.intro_background), 1, 1);
		this.cloud1 = new SpriteSheet(assets.getBitmap(R.drawable.intro_cloud_1), 1, 1);
		this.cloud2 = new SpriteSheet(assets.getBitmap(R.drawable.intro_cloud_2), 1, 1);
		this.logo = new SpriteSheet(assets.getBitmap(R.drawable.intro_logo), 1, 1);
	}
}
