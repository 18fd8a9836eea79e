/*
 * Loads every effect through the SoundManager in the constructor and keeps the ids it returns in
 * public fields, which scenes pass to play. play, stop and the two music methods only delegate to
 * the manager, so stream ids and music state are kept there. Because all sounds are loaded at
 * once, an instance can only be built after its manager exists.
 */
package com.pelmefen.twelvelocksff.core;

import com.pelmefen.twelvelocksff.R;

//the game's sound effects, each loaded once from its own raw resource
public class SoundEffects {

	/**
	 * Each field holds the id that loadSound returned for one raw resource. These ids are what
	 * play takes, not R.raw ids, and fields with similar names load different files.
	 */
	public int CLICK, clickSound, click, SOUND_A, SOUND_B, SOUND_C, SOUND_K, SOUND_M, SOUND_O, SOUND_P, SOUND_Q, SOUND_R,
			SOLVED, solvedSound, RELEASE, CLANK, RATTLE, WHOOSH, SLIDE, LATCH, DROP, DENIED, AMBIENT, doneSound,
			rotateSound, unlockSound, openSound, joltSound, spinSound, tuneSound, tickSoundId, successSoundId,
			failSoundId, swap01, swap02, complete;

	private SoundManager manager;

	public SoundEffects(SoundManager manager) {
		this.manager = manager;

		CLICK = manager.loadSound(R.raw.fx_click);
		clickSound = manager.loadSound(R.raw.click_sound);
		click = manager.loadSound(R.raw.click);
		SOUND_A = manager.loadSound(R.raw.fx_sound_a);
		SOUND_B = manager.loadSound(R.raw.fx_sound_b);
		SOUND_C = manager.loadSound(R.raw.fx_sound_c);
		SOUND_K = manager.loadSound(R.raw.fx_sound_k);
		SOUND_M = manager.loadSound(R.raw.fx_sound_m);
		SOUND_O = manager.loadSound(R.raw.fx_sound_o);
		SOUND_P = manager.loadSound(R.raw.fx_sound_p);
		SOUND_Q = manager.loadSound(R.raw.fx_sound_q);
		SOUND_R = manager.loadSound(R.raw.fx_sound_r);
		SOLVED = manager.loadSound(R.raw.fx_solved);
		solvedSound = manager.loadSound(R.raw.solved_sound);
		RELEASE = manager.loadSound(R.raw.fx_release);
		CLANK = manager.loadSound(R.raw.fx_clank);
		RATTLE = manager.loadSound(R.raw.fx_rattle);
		WHOOSH = manager.loadSound(R.raw.fx_whoosh);
		SLIDE = manager.loadSound(R.raw.fx_slide);
		LATCH = manager.loadSound(R.raw.fx_latch);
		DROP = manager.loadSound(R.raw.fx_drop);
		DENIED = manager.loadSound(R.raw.fx_denied);
		AMBIENT = manager.loadSound(R.raw.fx_ambient);
		doneSound = manager.loadSound(R.raw.done_sound);
		rotateSound = manager.loadSound(R.raw.rotate_sound);
		unlockSound = manager.loadSound(R.raw.unlock_sound);
		openSound = manager.loadSound(R.raw.open_sound);
		joltSound = manager.loadSound(R.raw.jolt_sound);
		spinSound = manager.loadSound(R.raw.spin_sound);
		tuneSound = manager.loadSound(R.raw.tune_sound);
		tickSoundId = manager.loadSound(R.raw.tick_sound_id);
		successSoundId = manager.loadSound(R.raw.success_sound_id);
		failSoundId = manager.loadSound(R.raw.fail_sound_id);
		swap01 = manager.loadSound(R.raw.swap01);
		swap02 = manager.loadSound(R.raw.swap02);
		complete = manager.loadSound(R.raw.complete);
	}

	//plays once and returns the stream id that stop takes
	public int play(int sound) {
		// The stream id returned here, not the loaded sound id, is what stop needs to cut this one
		// playback short.
		return manager.playOnce(sound);
	}

	public void stop(int streamId) {
		manager.stopSound(streamId);
	}

	public void playMusic(int musicResourceId) {
		// This takes a raw resource id directly, unlike play, which takes an id from the fields
		// above.
		manager.setMusic(musicResourceId);
	}

	public void stopMusic() {
		manager.stopMusic();
	}
}
