/*
 * Runs the title screen: a timed intro in which clouds and title grow in, four characters slide up
 * into place and their eyes twinkle, with a delayed music start and a looping ambient sound.
 * update drives all timing from one frame counter and fixed per-frame steps, and draw only reads
 * that state. Taps go through the shared TouchTracker to onTap, which routes by the ItemBar's
 * selected id to other screens, external links or the RestartDialog. While that dialog is visible
 * it takes all touches and the back key.
 */
package com.pelmefen.twelvelocksff.screen.intro;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.pelmefen.twelvelocksff.GameController;
import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ItemBar;
import com.pelmefen.twelvelocksff.core.PingPongCounter;
import com.pelmefen.twelvelocksff.core.Twinkle;
import com.pelmefen.twelvelocksff.lock.BaseLockView;

public class IntroScreen extends BaseLockView {
	/**
	 * These are built in field initialisers, so the assets and the bar exist before the
	 * constructor body creates the dialog that reuses art.
	 */
	private IntroAssets art = new IntroAssets(this.resources);
	/**
	 * Ids 1, 5, 6 and 8 are matched in onTap. The second slot's -1 matches none of them.
	 */
	private ItemBar menu = new ItemBar(this, this.art.buttons, new int[] {
			1, -1, 5, 6, 8
	});
	private RestartDialog restartDialog;
	private PingPongCounter textReveal;
	private int frame;
	/**
	 * The four *Fade values are used as draw scales, growing from 0 to 1 by 0.1 per update.
	 */
	private float leftCloudFade;
	private float rightCloudFade;
	private float bigCloudFade;
	private float titleFade;
	/**
	 * Vertical offsets in pixels added to each character's draw y. They start 300 below the final
	 * spot and shrink by 20 per update, so each slide takes 15 updates.
	 */
	private int momOffset;
	private int girlOffset;
	private int dadOffset;
	private int boyOffset;
	private Twinkle dadEyes;
	private Twinkle momEyes;
	private Twinkle girlEyes;
	private Twinkle boyEyes;
	/**
	 * Id returned when the ambient sound started, kept so finish can stop that sound.
	 */
	private int ambientSound;
	/**
	 * Updates left before the intro music starts.
	 */
	private int musicDelay;

	public IntroScreen(GameController context) {
		super(context);
		this.restartDialog = new RestartDialog(this, this.art);
		this.textReveal = new PingPongCounter();
		this.textReveal.max = 3;
		this.textReveal.step = 0.05F;
		this.frame = 0;
		this.leftCloudFade = 0.0F;
		this.rightCloudFade = 0.0F;
		this.bigCloudFade = 0.0F;
		this.titleFade = 0.0F;
		this.momOffset = 300;
		this.girlOffset = 300;
		this.dadOffset = 300;
		this.boyOffset = 300;
		this.dadEyes = new Twinkle(this.art.dadEyes);
		this.momEyes = new Twinkle(this.art.momEyes);
		this.girlEyes = new Twinkle(this.art.girlEyes);
		this.boyEyes = new Twinkle(this.art.boyEyes);
		// The ambient sound starts at once and any playing music is stopped. The intro music
		// follows after 105 updates.
		this.ambientSound = this.sound.play(this.sound.AMBIENT);
		this.sound.stopMusic();
		this.musicDelay = 105;
	}

	/**
	 * Chooses the action from the bar's selected id, and every branch plays the click first. A tap
	 * with none of 1, 5, 6 or 8 selected falls to the last branch. That branch opens RestartDialog
	 * when saved state (0, 0) equals 1 and otherwise calls start(2).
	 */
	private void onTap() {
		if(this.menu.isSelectedId(1)) {
			this.sound.play(this.sound.CLICK);
			this.start(5);
		} else if(this.menu.isSelectedId(5)) {
			this.sound.play(this.sound.CLICK);
			this.context.openUrl("http://games.example/policy/policy.html");
		} else if(this.menu.isSelectedId(6)) {
			this.sound.play(this.sound.CLICK);
			this.context.openUrl("https://www.youtube.com/channel/YOUR_CHANNEL_ID");
		} else {
			int nextScene;
			if(this.menu.isSelectedId(8)) {
				this.sound.play(this.sound.CLICK);
				nextScene = 7;
			} else {
				this.sound.play(this.sound.CLICK);
				boolean restart = this.saveData.getState(0, 0) == 1;
				if(restart) {
					this.sound.play(this.sound.CLICK);
					this.restartDialog.show();
					// Returning here skips start, so the dialog stays open on this screen.
					return;
				}

				nextScene = 2;
			}

			this.start(nextScene);
		}

	}

	@Override
	public void update() {
		super.update();
		// Counts down once. With musicDelay at 0 this block is skipped, so playMusic runs a single
		// time.
		if(this.musicDelay > 0) {
			--this.musicDelay;
			if(this.musicDelay == 0) {
				this.sound.playMusic(R.raw.music_intro);
			}
		}

		++this.frame;
		// Each element waits for its own frame threshold, 10 frames apart, then steps each update
		// until done. For example, mom starts at frame 31 and reaches offset 0 at frame 45.
		if(this.frame > 10 && this.bigCloudFade < 1.0F) {
			this.bigCloudFade += 0.1F;
		}

		if(this.frame > 20 && this.titleFade < 1.0F) {
			this.titleFade += 0.1F;
		}

		if(this.frame > 30 && this.momOffset > 0) {
			this.momOffset -= 20;
		}

		if(this.frame > 40 && this.girlOffset > 0) {
			this.girlOffset -= 20;
		}

		if(this.frame > 50 && this.dadOffset > 0) {
			this.dadOffset -= 20;
		}

		if(this.frame > 60 && this.boyOffset > 0) {
			this.boyOffset -= 20;
		}

		if(this.frame > 70 && this.leftCloudFade < 1.0F) {
			this.leftCloudFade += 0.1F;
		}

		if(this.frame > 80 && this.rightCloudFade < 1.0F) {
			this.rightCloudFade += 0.1F;
		}

		this.dadEyes.update();
		this.momEyes.update();
		this.girlEyes.update();
		this.boyEyes.update();
		this.textReveal.advanceLooping();
		this.menu.animate();
	}

	@Override
	public void draw(Canvas canvas) {
		this.art.background.drawTiled(canvas, 0, 0, GameManager.screenWidth, 640, 0, new Point(0, 0));
		int cx = GameManager.screenWidth / 2;
		// Overlay frame 0 shows only until the big cloud is full size. After that, frame 1 is
		// drawn further down, over the characters.
		if(this.bigCloudFade < 1.0F) {
			this.art.overlay.drawFrame(canvas, cx - 338, 375, 0);
		}

		// Pivot (0.5, 0.5) with the fade as scale makes each cloud grow from its centre.
		this.art.cloudBig.drawTransformed(canvas, cx, 364, 0, new PointF(this.bigCloudFade, this.bigCloudFade), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
		this.art.cloud1.drawTransformed(canvas, cx - 344, 175, 0, new PointF(this.leftCloudFade, this.leftCloudFade), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
		this.art.cloud2.drawTransformed(canvas, cx + 370, 145, 0, new PointF(this.rightCloudFade, this.rightCloudFade), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
		// Characters appear only once the big cloud is full grown and their slide has begun. The
		// constant -29 shifts the whole group left. Each eyes sheet gets the same offset as its
		// body, so the two move together.
		if(this.frame > 30 && this.bigCloudFade >= 1.0F) {
			this.art.mom.drawFrame(canvas, cx - 252 - 29, 251 + this.momOffset, 0);
			this.momEyes.draw(canvas, cx - 167 - 29, 318 + this.momOffset);
			this.art.girl.drawFrame(canvas, cx + 117 - 29, 276 + this.girlOffset, 0);
			this.girlEyes.draw(canvas, cx + 157 - 29, 344 + this.girlOffset);
			this.art.dad.drawFrame(canvas, cx - 95 - 29, 237 + this.dadOffset, 0);
			this.dadEyes.draw(canvas, cx - 38 - 29, 321 + this.dadOffset);
			this.art.boy.drawFrame(canvas, cx - 7 - 29, 367 + this.boyOffset, 0);
			this.boyEyes.draw(canvas, cx + 51 - 29, 411 + this.boyOffset);
		}

		// Drawn after the characters, so this frame lies over them as they slide up.
		if(this.bigCloudFade >= 1.0F) {
			this.art.overlay.drawFrame(canvas, cx - 338, 375, 1);
		}

		this.art.title.drawTransformed(canvas, cx, 90, 0, new PointF(this.titleFade, this.titleFade), 0.0F, null, new PointF(0.5F, 0.5F), 0.0F);
		// The subtitle appears only once the title is full size.
		if(this.titleFade >= 1.0F) {
			this.resources.textRenderer.drawText(canvas, cx, 140, this.resources.getString(R.string.sub_title), 1, 0.7F);
		}

		// The start prompt shows only while textReveal.value is below max - 1 (2 with max 3), so
		// it appears and vanishes as the counter moves.
		if(this.textReveal.value < this.textReveal.max - 1) {
			this.resources.textRenderer.drawText(canvas, cx, 590, this.resources.getString(R.string.intro_start), 1, 0.6F);
		}

		// The dialog replaces the menu bar rather than drawing over it.
		if(this.restartDialog.isVisible()) {
			this.restartDialog.draw(canvas);
		} else {
			this.menu.draw(canvas);
		}

		super.draw(canvas);
	}

	@Override
	public void onTouch(MotionEvent me) {
		if(!this.isPastThreshold()) {
			// While the dialog is visible it gets the raw event, and the screen's own tracker and
			// bar are left untouched.
			if(this.restartDialog.isVisible()) {
				this.restartDialog.onTouch(me);
			} else if(this.touch.handleTouch(me) == 2) {
				if(this.touch.isTap()) {
					this.onTap();
				}

				this.menu.clearSelection();
				this.touch.reset();
			} else {
				this.menu.checkTouch(this.touch.isTap(), this.touch.currX, this.touch.currY);
			}
		}

	}

	@Override
	public boolean handleBack() {
		// Returns true only when input is allowed and no dialog is open. Closing the dialog
		// returns false.
		if(!this.isPastThreshold()) {
			if(this.restartDialog.isVisible()) {
				this.restartDialog.hide();
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public void finish() {
		// Stop the ambient sound by its saved id before the base finish runs.
		this.sound.stop(this.ambientSound);
		super.finish();
	}
}
