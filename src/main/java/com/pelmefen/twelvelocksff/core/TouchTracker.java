package com.pelmefen.twelvelocksff.core;

import android.view.MotionEvent;

//handles touch and swipe, in game units
public class TouchTracker {
	
	public int startX, startY, currX, currY, prevX;
	private Placement placement;
	
	public TouchTracker(Placement placement) {
		this.placement = placement;
		startX = -1;
		startY = -1;
	}
	
	//returns action id: 1 down, 2 up, 3 move, 0 none
	public int handleTouch(MotionEvent event) {
		int ret = 0;
		
		int pCount = event.getPointerCount();
		
		if (pCount >= 1) {
			//convert device screen coords into game units
			int x = (int)((event.getX(0) - placement.left) / placement.scale);
			int y = (int)((event.getY(0) - placement.top) / placement.scale);
			
			int action = event.getActionMasked();
			
			//only the first pointer is tracked
			if (event.getPointerId(0) == 0) {
				switch (action) {
				
				// Any pointer lifting reports "up", not only the last one.
				case MotionEvent.ACTION_POINTER_UP:
				case MotionEvent.ACTION_UP:
					ret = 2; //up
					break;
				case MotionEvent.ACTION_MOVE:
					prevX = currX;
					currX = x;
					currY = y;
					ret = 3; //move
					break;
				case MotionEvent.ACTION_DOWN:
					startX = x;
					startY = y;
					currX = startX;
					currY = startY;
					prevX = currX;
					ret = 1; //down
					break;
					
				}
			}
			
		} else {
			reset();
		}
		
		return ret;
	}

	public boolean isTap() {
		//a tap is a touch that ended close to where it started
		return MathUtils.distance(startX, startY, currX, currY) < 100;
	}
	
	public void reset() {
		startX = -1; 
		startY = -1;
	}
}
