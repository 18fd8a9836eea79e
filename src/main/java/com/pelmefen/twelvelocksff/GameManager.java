package com.pelmefen.twelvelocksff;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.pelmefen.twelvelocksff.lock.LockElement;

//the view the game draws on: runs the frame loop and hands touches to the running scene
public class GameManager extends View {

	//game units are a 640 unit tall screen, screenWidth units wide; -1 until the size is known
	public static int screenWidth = -1;
	public static float scale = 1;

	public LockElement scene;

	private GameController controller;
	private boolean running;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			if (running) {
				scene.update();
				invalidate();
				postDelayed(this, 1000 / 30);
			}
		}
	};

	public GameManager(GameController controller) {
		super(controller);
		this.controller = controller;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		scale = h / 640f;
		screenWidth = (int) (w / scale);
		controller.viewport.scale = scale;
	}

	public void start() {
		if (!running) {
			running = true;
			post(frame);
		}
	}

	public void stop() {
		running = false;
		removeCallbacks(frame);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		scene.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scene.onTouch(event);
		return true;
	}
}
