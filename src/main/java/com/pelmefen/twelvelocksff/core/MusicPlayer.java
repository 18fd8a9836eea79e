/*
 * Plays a raw resource in a loop by creating three MediaPlayer instances on it and chaining each
 * to the next with setNextMediaPlayer. The completion listener rotates through the array: when one
 * player finishes, the next becomes current and the slot after it is released, recreated and
 * chained behind it, so a follow-on player stays queued. state records PLAYING, PAUSED or STOPPED
 * and gates pause and resume, while currentIndex points at the sounding player.
 */
package com.pelmefen.twelvelocksff.core;

import android.content.Context;
import android.media.MediaPlayer;

//plays looping background music from a resource file by chaining media players
public class MusicPlayer {

	//maintains 3 mediaplayers linked to the resource, each set as the next one of the previous
	
	
	//when a player completes, the following one becomes current and the one after it is recreated
	//and chained as next of the current one
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			// Rotation example: when players[1] finishes, players[2] becomes current and slot 0 is
			// rebuilt and chained as its next; a player not in the array maps both indices to 0.
			int newIndex, spareIndex1;
			if (mp == players[0]) {
				newIndex = 1;
				spareIndex1 = 2;
			}
			else if (mp == players[1]) {
				newIndex = 2;
				spareIndex1 = 0;
			}
			else if (mp == players[2]) {
				newIndex = 0;
				spareIndex1 = 1;
			}
			else {
				newIndex = 0;
				spareIndex1 = 0;
			}

			currentIndex = newIndex;
			
			try {
				
				if (players[spareIndex1] != null) {
					players[spareIndex1].release();
					players[spareIndex1] = null;
				}
				
				players[spareIndex1] = MediaPlayer.create(context, resId);
				players[spareIndex1].setOnCompletionListener(this);
				players[spareIndex1].setVolume(volume, volume);
				
				// The new spare gets volume here because setVolume only reaches players that are
				// already playing.
				players[newIndex].setNextMediaPlayer(players[spareIndex1]);
				players[newIndex].setVolume(volume, volume);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	};

	private int state; //see consts below
	final static int PLAYING = 1, PAUSED = 2, STOPPED = 3;
	
	final static int MAX_PLAYERS = 3;
	private int currentIndex, resId;
	private Context context;
	private float volume;
	
	
	private MediaPlayer[] players;
	
	public MusicPlayer(Context context) {
		currentIndex = -1;
		this.context = context;
		players = new MediaPlayer[MAX_PLAYERS];
		state = STOPPED;
	}
	
	/**
	 * Only a PAUSED player restarts; an Error during start drops the state to STOPPED.
	 */
	public void resume() {
		if (state == PAUSED) {
			try {
				players[currentIndex].start();
				state = PLAYING;
			}
			catch(Error ex) {
				state = STOPPED;
			}
		}		
	}

	public void setVolume(float v) {
		volume = v;
		for (MediaPlayer mp : players) {
			if (mp != null && mp.isPlaying()) {
				mp.setVolume(volume, volume);
			}			
		}		
	}
	
	/**
	 * Any earlier players are stopped and released first; if creating any of the three fails,
	 * nothing starts and state is STOPPED. Only 0 to 1 and 1 to 2 are chained here, and the
	 * listener adds each further link as players finish.
	 */
	public void playResource(int rid) {
		resId = rid;
		stopAll();
		boolean error = false;
		
		int i;
		
		for (i = 0; i < players.length; i++) {
			MediaPlayer current = null;
			try {
				current = MediaPlayer.create(context, rid);
			} catch (Error ex) {
				error = true;
			}
			if (current != null) {
				current.setVolume(volume, volume);
				current.setOnCompletionListener(completionListener);
				players[i] = current;
			}
			else {
				error = true;
			}
		}
		
		if (!error) {
			try {
				players[0].setNextMediaPlayer(players[1]);
				players[1].setNextMediaPlayer(players[2]);
				players[0].start();
				currentIndex = 0;
				state = PLAYING;
			}
			catch (Error ex) {
				state = STOPPED;
			}
		}
		else {
			state = STOPPED;
		}
		
	}

	public void pause() {
		if (state == PLAYING) {
			try {
				if (players[currentIndex].isPlaying())
					players[currentIndex].pause();
				state = PAUSED;
			}
			catch(Error ex) {
				state = STOPPED;
			}
		}		
	}

	public void stopAll() {
		// Each slot is nulled before its player is stopped and released, so the array keeps no
		// released player even when stop throws.
		for (int i = 0; i < players.length; i++) {
			MediaPlayer p = players[i];
			players[i] = null;
			if (p != null) {
				try {
					if (p.isPlaying()){
						p.stop();	
					}
					p.release();

				} catch (Error ex) {

				}
			}
		}
		state = STOPPED;
	}
	
	/**
	 * Releases without stopping first, unlike stopAll, and sets state to STOPPED.
	 */
	public void releaseAll() {
		for (int i = 0; i < players.length; i++) {
			MediaPlayer p = players[i];
			players[i] = null;
			if (p != null) {
				p.release();
			}
		}
		
		state = STOPPED;		
	}
	
	
}
