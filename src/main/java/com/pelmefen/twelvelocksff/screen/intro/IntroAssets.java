/*
 * Loads every sprite sheet the title screen and its restart dialog draw, each once from the
 * ResourceLoader at construction. The four characters each get a body image plus an eyes sheet on
 * a 1×3 frame grid, which IntroScreen animates through Twinkle. The overlay has two frames:
 * IntroScreen draws frame 0 while the big cloud is still growing and frame 1 after. The last three
 * sheets are the ones RestartDialog draws: its panel, a five-frame button sheet and an eight-frame
 * icon sheet.
 */
package com.pelmefen.twelvelocksff.screen.intro;

import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.SpriteSheet;

public class IntroAssets {
	public SpriteSheet background;
	public SpriteSheet dad;
	public SpriteSheet dadEyes;
	public SpriteSheet mom;
	public SpriteSheet momEyes;
	public SpriteSheet girl;
	public SpriteSheet girlEyes;
	public SpriteSheet boy;
	public SpriteSheet boyEyes;
	public SpriteSheet title;
	public SpriteSheet overlay;
	public SpriteSheet cloud1;
	public SpriteSheet cloud2;
	public SpriteSheet cloudBig;
	public SpriteSheet buttons;
	public SpriteSheet restartBg;
	public SpriteSheet menuButtons;
	public SpriteSheet menuIcons;

	public IntroAssets(ResourceLoader assets) {
		this.background = new SpriteSheet(assets.getBitmap(R.drawable.intro_background), 1, 1);
		this.dad = new SpriteSheet(assets.getBitmap(R.drawable.intro_dad), 1, 1);
		this.dadEyes = new SpriteSheet(assets.getBitmap(R.drawable.intro_dad_eyes), 1, 3);
		this.mom = new SpriteSheet(assets.getBitmap(R.drawable.intro_mom), 1, 1);
		this.momEyes = new SpriteSheet(assets.getBitmap(R.drawable.intro_mom_eyes), 1, 3);
		this.girl = new SpriteSheet(assets.getBitmap(R.drawable.intro_girl), 1, 1);
		this.girlEyes = new SpriteSheet(assets.getBitmap(R.drawable.intro_girl_eyes), 1, 3);
		this.boy = new SpriteSheet(assets.getBitmap(R.drawable.intro_boy), 1, 1);
		this.boyEyes = new SpriteSheet(assets.getBitmap(R.drawable.intro_boy_eyes), 1, 3);
		this.title = new SpriteSheet(assets.getBitmap(R.drawable.intro_title), 1, 1);
		this.overlay = new SpriteSheet(assets.getBitmap(R.drawable.intro_overlay), 1, 2);
		this.cloud1 = new SpriteSheet(assets.getBitmap(R.drawable.intro_cloud_1), 1, 1);
		this.cloud2 = new SpriteSheet(assets.getBitmap(R.drawable.intro_cloud_2), 1, 1);
		this.cloudBig = new SpriteSheet(assets.getBitmap(R.drawable.intro_cloud_big), 1, 1);
		// Same controls sheet and 9×1 grid as the about and level screens. IntroScreen's ItemBar
		// takes its frames from here.
		this.buttons = new SpriteSheet(assets.getBitmap(R.drawable.controls_main), 9, 1);
		this.restartBg = new SpriteSheet(assets.getBitmap(R.drawable.menu_restart_bg), 1, 1);
		this.menuButtons = new SpriteSheet(assets.getBitmap(R.drawable.menu_buttons), 5, 1);
		this.menuIcons = new SpriteSheet(assets.getBitmap(R.drawable.menu_icons), 8, 1);
	}
}
