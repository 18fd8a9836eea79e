/*
 * Draws a box with three rotating dials bound to the shared CodeLock, and hands out a two-step
 * reward. Until the lock is opened, tapping the box starts puzzle 0 through the scene launcher.
 * Once it is open, a tap jolts the lid, and the first such tap sets digit 13 and shows a drop
 * item. Tapping that item adds item 22 and sets digit 40. Both digits are read back in the
 * constructor so the reward state survives a reload.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.snake.CodeLock;
import com.pelmefen.twelvelocksff.lock.code.widgets.Movable;
import com.pelmefen.twelvelocksff.lock.code.widgets.PhysicsBody;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class KnobPanel implements Sprite
{
	private int originX;
	private int originY;
	private CodeLockView game;
	private SpriteBank assets;
	private PointTracker touchZones;
	private CodeLock solution;
	private Movable spinner;
	private PhysicsBody lever;
	private boolean leftDone;
	private boolean rightDone;
	private LevelScene context;

	public KnobPanel( LevelScene scene, int originX, int originY )
	{
		context = scene;
		this.originX = originX;
		this.originY = originY;

		game = scene.game;
		assets = scene.backdrop;
		solution = scene.codeLock;

		touchZones = new PointTracker();
		// One 70 px circle with id 0 covers the box.
		touchZones.add( 0, new Point( 0, 527 ), 70 );

		spinner = new Movable( assets.box1Top );
		lever = new PhysicsBody( assets.ddItems, -3, 522, 610, -1 );

		leftDone = game.readDigit( 13 ) == 1;
		rightDone = game.readDigit( 40 ) == 1;

		// The item is dropped only when it was revealed but not yet collected.
		if ( leftDone && !rightDone )
			lever.drop();
	}

	@Override
	public void update()
	{
		spinner.tick();
		lever.stepIfVisible();
	}

	@Override
	public void draw( Canvas canvas, int segment )
	{
		// Horizontal position wrapped around the scrolling panorama
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;

		if ( segment == 0 )
		{
			assets.box1.drawFrame( canvas, offset - 64, originY + 501, 0 );
			spinner.draw( canvas, offset - 63, originY + 473, 0 );

			// All three dial frames share one anchor and turn about their centre by values[i]
			// degrees, following the lid's offsetY.
			for ( int i = 0; i < 3; i++ )
			{
				assets.box1Lock.drawTransformed( canvas, offset, originY + 511 + (int) spinner.offsetY, i, null, solution.values[i],
						null, new PointF( 0.5f, 0.5f ), 0 );
			}
		}
		if ( segment == 1 )
		{
			lever.draw( canvas, offset, originY, 0 );
		}
	}

	@Override
	public boolean hitTest( int x, int y )
	{
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;
		int[] pick = touchZones.findNear( x, y, offset, originY );

		// The drop item takes priority over the box beneath it.
		if ( lever.hitTest( x, y, offset, originY ) )
		{
			game.sound.play( game.sound.SOUND_M );
			rightDone = true;
			lever.setVisible( false );
			game.inventory.addItem( 22 );
			game.setDigit( 40, 1 );
			game.flushCodes();
			return true;
		}

		if ( MathUtils.indexOf( pick, 0 ) != -1 )
		{
			// The box opens the puzzle until solution.opened is set; the box itself never changes
			// the lock's values.
			if ( !solution.opened )
			{
				game.sound.play( game.sound.SOUND_C );
				context.launcher.launch( 0 );
			}
			else
			{
				game.sound.play( game.sound.SOUND_C );
				spinner.jolt();

				// The reward is revealed only on the first tap after opening; later taps just jolt
				// the lid.
				if ( !leftDone )
				{
					game.sound.play( game.sound.SOUND_K );
					leftDone = true;
					lever.setVisible( true );
					game.setDigit( 13, 1 );
					game.flushCodes();
				}
			}

			return true;
		}

		return false;
	}
}
