/*
 * Creates the shared services once (save data, a sound manager started with the saved sound
 * setting, resources whose effects play through that manager, ads and the viewport), puts a
 * GameManager view on screen and opens scene 0. Scenes change only through loadScene, which
 * finishes the running scene, prepares the next one and installs it in the view. The lifecycle
 * callbacks stop and restart the view's frame loop, pause and resume music, and release sound on
 * destroy. A back press goes to the running scene first.
 */
package com.pelmefen.twelvelocksff;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelmefen.twelvelocksff.ads.AdController;
import com.pelmefen.twelvelocksff.core.Placement;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.SaveData;
import com.pelmefen.twelvelocksff.core.SoundEffects;
import com.pelmefen.twelvelocksff.core.SoundManager;
import com.pelmefen.twelvelocksff.lock.LockElement;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.screen.about.AboutScreen;
import com.pelmefen.twelvelocksff.screen.intro.IntroScreen;
import com.pelmefen.twelvelocksff.screen.level.LevelScreen;
import com.pelmefen.twelvelocksff.screen.splash.SplashScreen;

//the activity: owns the shared services and swaps the running scene
public class GameController extends Activity {

	public SaveData saveData;
	public SoundManager soundManager;
	public ResourceLoader resources;
	public AdController adController;
	public Placement viewport;

	private GameManager view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		saveData = new SaveData(this);
		// soundsEnabled is read from saveData, so saveData has to be built first.
		soundManager = new SoundManager(this, saveData.soundsEnabled);
		// SoundEffects loads every effect through soundManager in its constructor, so the manager
		// must already exist.
		resources = new ResourceLoader(this, new SoundEffects(soundManager));
		adController = new AdController();
		viewport = new Placement();

		view = new GameManager(this);
		setContentView(view);

		// loadScene reads and writes view.scene, so the view has to exist before the first scene
		// loads.
		loadScene(0);
	}

	/**
	 * Scenes: 0 splash, 1 and 6 the menu, 2 and 7 the story before the level, 3 the story after
	 * it, 5 about, 8 the level.
	 */
	public void loadScene(int index) {
		LockElement next;
		switch (index) {
		case 0: next = new SplashScreen(this); break;
		case 2: case 7: next = new LevelScreen(this, 0); break;
		case 3: next = new LevelScreen(this, 1); break;
		case 5: next = new AboutScreen(this); break;
		case 8: next = new CodeLockView(this); break;
		// Any index without its own case, such as 1, 4, 6 or 9, opens the menu.
		default: next = new IntroScreen(this); break;
		}

		// scene is null only on the first call from onCreate, so there is nothing to finish then.
		if (view.scene != null)
			view.scene.finish();
		// The new scene is prepared before it becomes view.scene, so the view's update, draw and
		// touch calls reach it only after prepare.
		next.prepare();
		view.scene = next;
	}

	public void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void onBackPressed() {
		// When the scene returns true the activity closes; when it returns false the back press
		// stays with the scene.
		if (view.scene.handleBack())
			finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// stop clears running and removes the pending frame, so no scene updates run while the
		// activity is paused.
		view.stop();
		soundManager.pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// start posts a frame only when the loop is not already running, so resuming twice does
		// not double the frame rate.
		view.start();
		soundManager.resumeMusic();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundManager.release();
	}
}
