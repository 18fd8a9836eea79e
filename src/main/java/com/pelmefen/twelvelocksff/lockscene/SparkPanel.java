/*
 * Draws an animal that walks into the scene once the shared PuzzleSolvedFlag is solved. If the
 * flag is already set at construction, the animal appears at rest at startOffset. If it is solved
 * later, update places it a screen width further right and moves it 4 px per tick until it reaches
 * startOffset. The gait phase advances during the walk and drives the legs and bounce in draw. The
 * animal never handles touches.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.snake.PuzzleSolvedFlag;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class SparkPanel implements Sprite
{
	private int originX;
	private int originY;
	private CodeLockView game;
	private SpriteBank assets;
	private int startOffset = -140;
	private float spin;
	private float phase;
	private PuzzleSolvedFlag state;
	private int offset;
	private boolean started;

	public SparkPanel( LevelScene scene, int originX, int originY )
	{
		this.originX = originX;
		this.originY = originY;
		game = scene.game;
		assets = scene.backdrop;
		state = scene.puzzleSolvedFlag;

		if ( state.solved )
		{
			started = true;
			offset = startOffset;
		}
	}

	@Override
	public void update()
	{
		// Once solved, the figure walks in from the right edge of the screen
		if ( !started && state.solved )
		{
			started = true;
			// With a screenWidth of 800 the walk starts at 660 and reaches -140 after 200 ticks.
			offset = GameManager.screenWidth + startOffset;
		}

		// spin keeps advancing at rest, so the tail keeps moving.
		spin += 0.1f;

		// While at rest the phase stays 0, so the legs hang straight and the bounce is zero.
		if ( offset > startOffset )
		{
			phase += 0.2f;
			offset -= 4;
		}
		else
			phase = 0;
	}

	@Override
	public void draw( Canvas canvas, int segment )
	{
		// The walk offset is added before wrapping, so the animal wraps around the scrolling strip
		// along with the background.
		int offset = MathUtils.modulo( (int) ( originX + this.offset - game.renderOffset + game.maxOffset ), game.stripWidth )
				- game.maxOffset;

		if ( segment == 0 && started )
		{
			assets.dogShadow.drawFrame( canvas, offset - 63, originY + 590, 0 );

			// The body bobs 0..2 px twice per stride.
			int bounce = (int) Math.abs( Math.sin( phase ) * 2 );

			// Legs swing at twice the phase rate, by about 5 to 6 degrees; the tail swings 6
			// degrees on spin / 5.
			assets.cat2Leg.drawTransformed( canvas, offset + 16, originY + 572 + bounce, 0, null,
					(float) ( Math.sin( phase * 2 ) ) * 5, null, new PointF( 0.5f, 0 ), 0 );
			assets.cat2Leg.drawTransformed( canvas, offset - 29, originY + 570 + bounce, 0, null,
					(float) ( Math.sin( phase * 2 ) ) * -6, null, new PointF( 0.5f, 0 ), 0 );
			assets.cat2Tail.drawTransformed( canvas, offset + 35, originY + 562 + bounce, 0, null,
					(float) ( Math.cos( spin / 5 ) * 6 ), null, new PointF( 0, 0 ), 0 );
			assets.cat2Body.drawFrame( canvas, offset - 40, originY + 545 + bounce, 0 );
			assets.cat2Head.drawFrame( canvas, offset - 70, originY + 509 + bounce, 0 );
			// Two legs are drawn before the body and two after it, so one pair appears behind the
			// body and one in front.
			assets.cat2Leg.drawTransformed( canvas, offset - 12, originY + 572 + bounce, 0, null,
					(float) ( Math.sin( phase * 2 ) ) * 6, null, new PointF( 0.5f, 0 ), 0 );
			assets.cat2Leg.drawTransformed( canvas, offset + 29, originY + 574 + bounce, 0, null,
					(float) ( Math.sin( phase * 2 ) ) * -6, null, new PointF( 0.5f, 0 ), 0 );
		}
	}

	@Override
	public boolean hitTest( int x, int y )
	{
		// Touches always pass through to other sprites.
		return false;
	}
}
