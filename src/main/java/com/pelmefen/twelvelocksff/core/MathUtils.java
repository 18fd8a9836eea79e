package com.pelmefen.twelvelocksff.core;

//geometry, angle and time helpers shared by the scenes
public class MathUtils {

	public static boolean pointInRect(int px, int py, int x, int y, int w, int h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	public static boolean pointInCenteredRect(int cx, int cy, int w, int h, int px, int py) {
		return pointInRect(px, py, cx - w / 2, cy - h / 2, w, h);
	}

	public static int distance(int x1, int y1, int x2, int y2) {
		return (int) Math.sqrt((double) (x2 - x1) * (x2 - x1) + (double) (y2 - y1) * (y2 - y1));
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	public static int indexOf(int[] values, int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value)
				return i;
		}
		return -1;
	}

	//result is in [0, b), also for negative a
	public static int modulo(int a, int b) {
		return ((a % b) + b) % b;
	}

	public static float degreesToRadians(float degrees) {
		return (float) (degrees * Math.PI / 180);
	}

	//smallest absolute difference of two angles in radians, 0..PI
	public static double angleDifference(float a, float b) {
		double d = Math.abs(a - b) % (Math.PI * 2);
		return d > Math.PI ? Math.PI * 2 - d : d;
	}

	//+1 when the shortest turn from b to a is positive, else -1
	public static int compareAngles(float a, float b) {
		return Math.sin(a - b) > 0 ? 1 : -1;
	}

	//frame count at 30 frames a second as m:ss
	public static String formatTime(int ticks) {
		int seconds = ticks / 30;
		return (seconds / 60) + ":" + (seconds % 60 < 10 ? "0" : "") + (seconds % 60);
	}
}
