/*
 * Owns one SoundPool for short effects and one MusicPlayer for background music, both driven by a
 * single volume setting. Effects play at that volume directly while music gets maxVolume times it,
 * so a volume of 1 plays music at 0.6. Disabling sound sets the volume to 0, and isSoundEnabled
 * only tests for a positive value. setMusic switches tracks only when the resource id changes.
 */
package com.pelmefen.twelvelocksff.core;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

//plays sounds and background music
public class SoundManager {

	private MusicPlayer musicPlayer;
	private int currentMusic; //raw music resource ID
	
	private float volume; //0 to 1
	private SoundPool soundPool;

	protected final float maxVolume = 0.6f;
	private Activity activity;
	
	@SuppressWarnings("deprecation")
	public SoundManager(Activity context, boolean soundEnabled) {
		volume = 1.0f; //set volume at max
		this.activity = context;
		
		musicPlayer = new MusicPlayer(context.getApplicationContext());
		currentMusic = 0;

		context.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		
			// API 21 and later use the builder; older versions use the deprecated constructor,
			// both allowing five streams.
			if (Build.VERSION.SDK_INT >= 21 ) {
			    soundPool = new SoundPool.Builder()
				    .setMaxStreams(5)
				    .build();
			} else {
			    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 1);
			}
		
		setSoundEnabled(soundEnabled);
	}
	
	public int loadSound(int rawResId) {
		return soundPool.load(activity, rawResId, 1);
	}

   public int playSound(int sound, boolean loop) {
            // A loop count of -1 repeats until stopped and 0 plays once; the returned stream id is
            // what stopSound takes.
            int looping = loop ? -1 : 0;
            return soundPool.play(sound, volume, volume, 0, looping, 1f);
   }
	
	public void setVolume(float vol) {
		// The music gets the scaled value, so the 0.6 cap applies only to music, not to effects.
		musicPlayer.setVolume(maxVolume * vol);
		volume = vol;
	}
	
	public void setSoundEnabled(boolean enabled) {
		setVolume(enabled ? 1f : 0);
	}

	public boolean isSoundEnabled() {
		return volume > 0;
	}


	public int playOnce(int sound) {
		return playSound(sound, false);
	}

	public void pauseMusic() {
		musicPlayer.pause();
	}
	
	public void resumeMusic() {
		musicPlayer.resume();
	}
	
	public void stopSound(int streamId) {
		soundPool.stop(streamId);
	}
	
	public void stopMusic() {
		currentMusic = 0;
		musicPlayer.stopAll();
	}
	
	public void unloadSound(int sound) {
		soundPool.unload(sound);
	}
	
	public void release() {
		soundPool.release();
		musicPlayer.releaseAll();		
	}
	
	public void setMusic(int musicResourceId) {
		// Calling with the current id does nothing, so playback is not restarted; an id of 0 or
		// below stops music without starting anything.
		if (musicResourceId != currentMusic) {
			stopMusic();
			currentMusic = musicResourceId;

			if (musicResourceId > 0)
				musicPlayer.playResource(musicResourceId);
		}
	}
	
}
