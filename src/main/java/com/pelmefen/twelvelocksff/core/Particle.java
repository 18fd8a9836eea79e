/*
 * Holds the public, mutable state of one particle, created at a given position and speed with
 * scale 1 and frame 0.
 */
package com.pelmefen.twelvelocksff.core;

public class Particle {
	public double x, y, vx, vy, speed;
	public float scale;
	public boolean active;
	public int frame;
	public int countdown;
	
	public Particle(double x, double y, float speed) {
		this.x = x;
		this.y = y;
		this.speed = speed;
		this.scale = 1;
		frame = 0;
	}
}
