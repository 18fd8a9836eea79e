package com.pelmefen.twelvelocksff.core;

//where the game area sits on the device: game units = (device pixels - left or top) / scale
public class Placement {
	public float left, top;
	public float scale = 1;
}
