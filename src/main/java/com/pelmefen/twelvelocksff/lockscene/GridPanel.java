/*
 * Draws a box tied to the shared SlidingBlockBoard and manages a two-step reward. Until the board
 * is solved, tapping the box starts puzzle 1 through the scene launcher. After that, a tap jolts
 * the lid. The first such tap also sets digit 15 and shows a drop item. Picking the item up adds
 * item 2 and sets digit 16. The constructor reads both digits, so a half-finished reward comes
 * back with the item dropped.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.snake.SlidingBlockBoard;
import com.pelmefen.twelvelocksff.lock.code.widgets.Movable;
import com.pelmefen.twelvelocksff.lock.code.widgets.PhysicsBody;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class GridPanel implements Sprite
{
	private LevelScene context;
	private int originX;
	private int originY;
	private CodeLockView game;
	private SpriteBank assets;
	private PointTracker touchZones;
	private SlidingBlockBoard grid;
	private Movable spinner;
	private PhysicsBody lever;
	private boolean leftDone;
	private boolean rightDone;

	public GridPanel( LevelScene scene, int originX, int originY )
	{
		context = scene;
		this.originX = originX;
		this.originY = originY;

		game = scene.game;
		assets = scene.backdrop;
		grid = scene.slidingBlockBoard;

		touchZones = new PointTracker();
		// A single 70 px circle with id 0 covers the whole box.
		touchZones.add( 0, new Point( 0, 527 ), 70 );

		spinner = new Movable( assets.box2Top );
		lever = new PhysicsBody( assets.ddItems, -3, 522, 610, 1 );

		leftDone = game.readDigit( 15 ) == 1;
		rightDone = game.readDigit( 16 ) == 1;

		// The item is dropped only when it was revealed but not collected; on a fresh start both
		// digits are 0 and nothing drops.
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
			assets.box2.drawFrame( canvas, offset - 68, originY + 497, 0 );
			spinner.draw( canvas, offset - 68, originY + 466, 0 );

			// Draws a preview of the grid's blocks at 7 px spacing. Negative cells are empty.
			for ( int j = 0; j < grid.columns; j++ )
			{
				// The board is indexed [column][row]; cell (2, 1) lands at offset - 4, originY +
				// 498, plus the lid's current offsetY so the miniature moves with the jolt.
				for ( int i = 0; i < grid.rows; i++ )
				{
					if ( grid.grid[j][i] >= 0 )
						assets.box2Blocks.drawFrame( canvas,
								offset - 18 + j * 7,
								originY + 491 + i * 7 + (int) spinner.offsetY,
								grid.grid[j][i] );
				}
			}
		}
		if ( segment == 1 )
		{
			lever.draw( canvas, offset, originY, 1 );
		}
	}

	@Override
	public boolean hitTest( int x, int y )
	{
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;
		int[] pick = touchZones.findNear( x, y, offset, originY );

		// The drop item is tested first, so a tap on it never also counts as a tap on the box
		// underneath.
		if ( lever.hitTest( x, y, offset, originY ) )
		{
			game.sound.play( game.sound.SOUND_P );
			rightDone = true;
			lever.setVisible( false );
			game.inventory.addItem( 2 );
			game.setDigit( 16, 1 );
			game.flushCodes();
			return true;
		}

		if ( MathUtils.indexOf( pick, 0 ) != -1 )
		{
			if ( !grid.solved )
			{
				game.sound.play( game.sound.SOUND_C );
				context.launcher.launch( 1 );
			}
			else
			{
				game.sound.play( game.sound.SOUND_C );
				spinner.jolt();

				// leftDone keeps the reveal to a single time; later taps on a solved board only
				// play the sound and jolt the lid.
				if ( !leftDone )
				{
					game.sound.play( game.sound.SOUND_O );
					leftDone = true;
					lever.setVisible( true );
					game.setDigit( 15, 1 );
					game.flushCodes();
				}
			}

			return true;
		}

		// Touches outside both the item and the box are left for other sprites.
		return false;
	}
}
