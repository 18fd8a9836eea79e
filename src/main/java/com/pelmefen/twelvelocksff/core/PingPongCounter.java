package com.pelmefen.twelvelocksff.core;

//frame counter: value runs 0..max-1 by step per advance, then wraps
public class PingPongCounter {

	public int max = 2;
	public float step = 0.2f;
	public int value;

	private float position;

	public void advanceLooping() {
		position += step;
		if (position >= max)
			position -= max;
		value = (int) position;
	}
}
