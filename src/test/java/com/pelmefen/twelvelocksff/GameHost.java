package com.pelmefen.twelvelocksff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SaveData;
import com.pelmefen.twelvelocksff.lock.LockElement;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.lock.code.widgets.DigitRow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part, as Android does it: builds GameController on a landscape screen, runs its
 * frames and sends it a user's fingers in game units.
 */
public class GameHost {

	public ActivityController<GameController> controller;
	public GameController activity;

	public final List<DataSource> music = new ArrayList<>();

	public GameHost() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			music.add(dataSource);
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		controller = Robolectric.buildActivity(GameController.class).setup();
		activity = controller.get();
		frames(1);
	}

	//true when the music player last loaded this raw track
	public boolean playing(int track) {
		Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + track);
		return music.get(music.size() - 1).equals(DataSource.toDataSource(activity, uri));
	}

	public GameManager view() {
		return (GameManager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	public LockElement scene() {
		return view().scene;
	}

	private Bitmap display;

	//runs the frame loop for count frames, drawing each as the display would
	public void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000 / 30));
			if (display == null)
				display = Bitmap.createBitmap(view().getWidth(), view().getHeight(), Bitmap.Config.ARGB_8888);
			view().draw(new Canvas(display));
		}
	}

	public void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * GameManager.scale, y * GameManager.scale, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(int fromX, int fromY, int toX, int toY, int steps) {
		touch(MotionEvent.ACTION_DOWN, fromX, fromY);
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / steps, fromY + (toY - fromY) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_MOVE, toX, toY); //the finger stops before it lifts
		frames(1);
		touch(MotionEvent.ACTION_UP, toX, toY);
		frames(1);
	}

	//runs frames until the scene is of this class, at most 200
	public <T> T waitFor(Class<T> type) {
		for (int i = 0; i < 200 && !type.isInstance(scene()); i++)
			frames(1);
		assertTrue("scene " + scene(), type.isInstance(scene()));
		frames(15); //the opening transition, which ignores touches
		return type.cast(scene());
	}

	public int state(int digit) {
		return activity.saveData.getState(0, digit);
	}

	public Bitmap screenshot() {
		frames(1);
		return display;
	}

	// The level: scroll is the strip offset the level started from plus every drag since.

	public int scroll;

	public CodeLockView openLevel() {
		activity.loadScene(8);
		scroll = state(1) != 0 ? state(1) : 250 - GameManager.screenWidth / 2;
		return waitFor(CodeLockView.class);
	}

	public void scrollBy(int distance) {
		int x = GameManager.screenWidth / 2 + distance / 2;
		drag(x, 400, x - distance, 400, 4);
		scroll += distance;
	}

	//drags the strip until world x stands at the centre of the screen
	public void scrollTo(int worldX) {
		int width = ((CodeLockView) scene()).stripWidth;
		int distance = MathUtils.modulo(worldX - GameManager.screenWidth / 2 - scroll + width / 2, width) - width / 2;
		if (distance != 0 && Math.abs(distance) < 150) {
			scrollBy(400);
			distance -= 400;
		}
		while (distance != 0) {
			int step = Math.max(-900, Math.min(900, distance));
			scrollBy(step);
			distance -= step;
		}
	}

	//taps a point given relative to a room of the strip
	public void tapRoom(int worldX, int x, int y) {
		scrollTo(worldX);
		tap(GameManager.screenWidth / 2 + x, y);
	}

	public boolean has(int item) {
		SaveData saveData = activity.saveData;
		int i = MathUtils.indexOf(saveData.inventories[0], item);
		return i != -1 && i < saveData.inventoryCounts[0];
	}

	//taps the inventory boxes, paging with the right arrow, until the item is selected
	public void select(int item) {
		DigitRow inventory = ((CodeLockView) scene()).inventory;
		int count = activity.saveData.inventoryCounts[0];
		int boxes = Math.min(4, count);
		int start = (GameManager.screenWidth - boxes * 100) / 2;
		for (int page = 0; page <= count && inventory.selected != item; page++) {
			for (int i = 0; i < boxes && inventory.selected != item; i++) {
				tap(start + i * 105 + 50, 60);
				if (inventory.selected != item && inventory.selected != -1)
					tap(start + i * 105 + 50, 60);
			}
			if (inventory.selected != item)
				tap(start + boxes * 105 + 50, 60);
		}
		assertEquals(item, inventory.selected);
	}

	public void give(int... items) {
		for (int item : items)
			activity.saveData.addInventoryItem(0, item);
	}

	//a finger turning around a centre, from one angle to another in degrees, a step a frame
	public void turn(int centerX, int centerY, int radius, double from, double to, int steps) {
		for (int i = 0; i <= steps; i++) {
			double angle = Math.toRadians(from + (to - from) * i / steps);
			int x = centerX + (int) Math.round(radius * Math.cos(angle));
			int y = centerY + (int) Math.round(radius * Math.sin(angle));
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, centerX + (int) Math.round(radius * Math.cos(Math.toRadians(to))),
				centerY + (int) Math.round(radius * Math.sin(Math.toRadians(to))));
		frames(1);
	}

	public void back() {
		activity.onBackPressed();
		frames(1);
	}
}
