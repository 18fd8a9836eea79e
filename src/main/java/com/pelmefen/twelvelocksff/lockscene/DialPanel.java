/*
 * Draws a seated figure with a stack of bricks and a drop item, and turns taps into moves on the
 * shared SequenceLock. Tapping one of five slots while holding item 15..19 inserts that brick at
 * the slot and removes it from the inventory. Tapping a slot with nothing suitable held pulls the
 * brick there back into the inventory. When an insert solves the lock, the drop item becomes
 * visible. Tapping it adds item 9 and sets digit 18, and each handled tap ends with flushCodes so
 * the saved digits stay current.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.Twinkle;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.snake.SequenceLock;
import com.pelmefen.twelvelocksff.lock.code.widgets.PhysicsBody;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class DialPanel implements Sprite
{
	private int originX;
	private int originY;
	private CodeLockView game;
	private SpriteBank assets;
	private PointTracker touchZones;
	private PhysicsBody lever;
	private SequenceLock sequenceLock;
	private Twinkle figure;
	private float swing;
	private boolean dialDone;

	public DialPanel( LevelScene scene, int originX, int originY )
	{
		this.originX = originX;
		this.originY = originY;

		game = scene.game;
		assets = scene.backdrop;
		sequenceLock = scene.sequenceLock;

		touchZones = new PointTracker();
		// Slot ids run 4 down to 0 from top to bottom, about 41 px apart with a 27 px radius, so
		// slot 0 is the lowest position in the stack.
		touchZones.add( 4, new Point( -81, 412 ), 27 );
		touchZones.add( 3, new Point( -81, 455 ), 27 );
		touchZones.add( 2, new Point( -81, 496 ), 27 );
		touchZones.add( 1, new Point( -81, 537 ), 27 );
		touchZones.add( 0, new Point( -81, 576 ), 27 );

		lever = new PhysicsBody( assets.ddItems, -81, 472, 610, 1 );
		figure = new Twinkle( assets.boyEyes );
		swing = 0;
		// Digit 18 is set only when the drop item is picked up, so a reload shows the figure
		// without it.
		dialDone = game.readDigit( 18 ) == 1;

		// Only a lock solved before loading whose item was never taken gets the item dropped here;
		// otherwise it stays as constructed until an insert solves the lock.
		if ( sequenceLock.solved && !dialDone )
			lever.drop();
	}

	@Override
	public void update()
	{
		figure.update();
		lever.stepIfVisible();
		// swing grows without bound, but it is only read through cos, so each hand's angle stays
		// between -50 and -30 degrees.
		swing += 0.05f;
	}

	@Override
	public void draw( Canvas canvas, int segment )
	{
		// Horizontal position wrapped around the scrolling panorama
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;

		if ( segment == 0 )
		{
			assets.carpet.drawFrame( canvas, offset - 214, originY + 554, 0 );
			// The hand is rotated -40 degrees plus or minus 10 about its pivot at (1, 0).
			assets.boyHands.drawTransformed( canvas, offset + 38, originY + 466, 1, null, -40
					+ (float) ( Math.cos( swing ) * 10 ), null, new PointF( 1, 0 ), 0 );
			assets.boyBody.drawFrame( canvas, offset - 98, originY + 452, 0 );
			assets.boyHead.drawFrame( canvas, offset - 15, originY + 366, 0 );
			figure.draw( canvas, offset - 2, originY + 396 );

			int[] order = sequenceLock.order;
			// y moves up 41 px for each placed brick, and empty (-1) entries are skipped without
			// leaving a gap; order {2, -1, 0} draws brick 2 at +555 and brick 0 at +514.
			int y = 0;

			// Placed bricks are stacked upwards from the bottom
			for ( int o : order )
			{
				if ( o > -1 )
				{
					assets.boyBricks.drawFrame( canvas, offset - 105, originY + 555 + y, o );
					y -= 41;
				}
			}

			// The second hand uses a slower rate and a phase shift of 2, so the two hands do not
			// move in step.
			assets.boyHands.drawTransformed( canvas, offset + 62, originY + 473, 1, null, -40
					+ (float) ( Math.cos( swing * 0.8f + 2 ) * 10 ), null, new PointF( 1, 0 ), 0 );
		}
		if ( segment == 1 )
		{
			lever.draw( canvas, offset, originY, 2 );
		}
	}

	@Override
	public boolean hitTest( int x, int y )
	{
		int freeDrag;
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;
		// pick holds the ids of every slot whose circle contains the touch.
		int[] pick = touchZones.findNear( x, y, offset, originY );

		if ( lever.hitTest( x, y, offset, originY ) )
		{
			game.sound.play( game.sound.SOUND_P );
			dialDone = true;
			lever.setVisible( false );
			game.inventory.addItem( 9 );
			game.setDigit( 18, 1 );
		}
		else
		{
			// Each later check overwrites the earlier one, so if circles overlap the highest
			// matching id wins.
			int dragId = -1;

			if ( MathUtils.indexOf( pick, 0 ) != -1 )
				dragId = 0;
			if ( MathUtils.indexOf( pick, 1 ) != -1 )
				dragId = 1;
			if ( MathUtils.indexOf( pick, 2 ) != -1 )
				dragId = 2;
			if ( MathUtils.indexOf( pick, 3 ) != -1 )
				dragId = 3;
			if ( MathUtils.indexOf( pick, 4 ) != -1 )
				dragId = 4;

			// Held items 15..19 are the bricks that can be placed into the stack
			if ( !sequenceLock.solved && dragId > -1
					&& ( game.inventory.selected == 15 || game.inventory.selected == 16 || game.inventory.selected == 17 || game.inventory.selected == 18 || game.inventory.selected == 19 ) )
			{
				game.sound.play( game.sound.SOUND_C );
				// The brick index is the item number minus 15, so item 17 inserts brick 2 at the
				// chosen slot; removeItem must follow, since it uses the same selected value.
				sequenceLock.insertAt( dragId, game.inventory.selected - 15 );
				game.inventory.removeItem( game.inventory.selected );
				sequenceLock.checkSolved();

				if ( sequenceLock.solved )
				{
					game.sound.play( game.sound.SOUND_O );
					lever.setVisible( true );
				}
			}
			else if ( !sequenceLock.solved && dragId > -1 )
			{
				// removeAt returns the brick that was in the slot, or -1 if it was empty; an empty
				// slot leaves the tap unhandled, and the item added back is brick + 15.
				freeDrag = sequenceLock.removeAt( dragId );

				if ( freeDrag > -1 )
				{
					game.sound.play( game.sound.SOUND_M );
					game.inventory.addItem( freeDrag + 15 );
				}
				else
					return false;
			}
			else
				return false;
		}

		// Every handled path reaches this point, so each state change is flushed before returning
		// true.
		game.flushCodes();
		return true;
	}
}
