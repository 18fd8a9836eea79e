/*
 * Runs a bath scene: a tap handle, a bottle, rising bubbles, a ball and a drop item, all driven by
 * saved digits 5 to 8 and 14. Tapping the handle zone toggles leverUp. Taking the bottle gives
 * item 10. Using held item 13 on the tub sets midSolved. Once midSolved and leverUp are both true,
 * update floats the ball up to y = 220 and spawns bubbles. Tapping the grown ball releases it and
 * shows the drop item at its height; picking that up adds item 0. Each tap handles at most one
 * action, in a fixed order, and flushes codes afterwards.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.Particle;
import com.pelmefen.twelvelocksff.core.PingPongCounter;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.lock.code.widgets.PhysicsBody;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

public class MainPanel implements Sprite
{
	private int originX;
	private int originY;

	private PingPongCounter ticker;
	private PhysicsBody slider;
	private CodeLockView game;
	private SpriteBank assets;
	private Particle[] particles;
	private Particle ball;
	private PointTracker touchZones;

	private boolean leverUp;
	private boolean topSolved;
	private boolean midSolved;
	private boolean ballReleased;
	private boolean finished;

	private int handAngle;

	public MainPanel( LevelScene scene, int originX, int originY )
	{
		this.originX = originX;
		this.originY = originY;

		game = scene.game;
		assets = scene.backdrop;

		touchZones = new PointTracker();
		// Ids repeat on purpose: two circles form zone 0 (the tub) and two form zone 1 (the
		// bottle), so either circle in a pair matches.
		touchZones.add( 0, new Point( -61, 448 ), 82 );
		touchZones.add( 0, new Point( 67, 448 ), 82 );
		touchZones.add( 1, new Point( -185, 500 ), 32 );
		touchZones.add( 1, new Point( -185, 551 ), 32 );
		// Zone 2 tracks the ball; upsert moves it whenever the ball moves.
		touchZones.add( 2, new Point( 0, 480 ), 42 );
		touchZones.add( 3, new Point( 123, 341 ), 60 );

		slider = new PhysicsBody( assets.ddItems, 0, 224, 610, 1 );
		ticker = new PingPongCounter();
		// ticker loops through water frames 0..3 while the handle is up.
		ticker.max = 3;
		particles = new Particle[5];
		ball = new Particle( 10, 480, 0 );
		// Scale 0 hides the ball until update grows it.
		ball.scale = 0;

		leverUp = game.readDigit( 14 ) == 1;
		topSolved = game.readDigit( 5 ) == 1;
		midSolved = game.readDigit( 6 ) == 1;
		ballReleased = game.readDigit( 7 ) == 1;
		finished = game.readDigit( 8 ) == 1;

		// The handle starts at its final angle, so loading a saved state shows no turning
		// animation.
		handAngle = leverUp ? 180 : 0;

		// A ball released earlier but not collected brings back the dropped item.
		if ( ballReleased && !finished )
			slider.drop();
		// Restores the ball already at the top when it had risen but was never released.
		if ( !ballReleased && midSolved && leverUp )
		{
			ball.y = 220;
			ball.scale = 1;
			ball.active = true;
			touchZones.upsert( 2, new Point( (int) ball.x, (int) ball.y ), 42 );
		}

		for ( int i = 0; i < particles.length; i++ )
		{
			particles[i] = new Particle( 0, 0, 0 );
			// Bubbles start active only if the tub was already filled and the handle is up.
			particles[i].active = midSolved && leverUp;
		}
	}

	@Override
	public void update()
	{
		// The ball activates only before release, once midSolved and leverUp hold.
		if ( !ball.active && !ballReleased && leverUp )
		{
			if ( midSolved )
				ball.active = true;
		}

		if ( leverUp )
		{
			// At 10 degrees per tick, the handle takes 18 ticks to turn fully.
			if ( handAngle < 180 )
				handAngle += 10;
		}
		else
		{
			if ( handAngle > 0 )
				handAngle -= 10;
		}

		if ( ball.active )
		{
			// speed only feeds the wobble in draw and never moves the ball.
			ball.speed += 0.1f;

			// The ball floats up to y = 220 while the lever is up and sinks back otherwise
			if ( ball.y > 220 || !leverUp )
			{
				if ( leverUp )
				{
					ball.y -= 2;
				}
				else
				{
					// Sinking at 5 px per tick, the ball stops being active when it reaches its
					// start height of 480.
					ball.y += 5;
					if ( ball.y >= 480 )
						ball.active = false;
				}
				touchZones.upsert( 2, new Point( (int) ball.x, (int) ball.y ), 42 );
			}

			// After release, countdown runs down from 3 and keeps the ball drawn for those ticks.
			if ( ball.countdown > 0 )
				ball.countdown--;

			// Scale eases 10% of the remaining gap each tick (0, 0.1, 0.19, ...), passing the 0.5
			// needed for release after about 7 ticks.
			ball.scale += ( 1 - ball.scale ) * 0.1f;
		}

		for ( Particle particle : particles )
		{
			// While active, countdown is the lifetime. After deactivation it keeps the particle
			// drawn, because draw also shows countdown > 0.
			if ( particle.countdown > 0 )
				particle.countdown--;

			if ( particle.active )
			{
				particle.x += particle.vx;
				particle.y += particle.vy;
				particle.scale += ( 0.5f - particle.scale ) * 0.1f;

				// A bubble pops at the end of its life or above y = 100: first it switches to
				// frame 3 for 3 ticks, then it waits 0..59 ticks before it can respawn.
				if ( particle.countdown == 0 || particle.y < 100 )
				{
					particle.active = false;
					if ( particle.frame == 3 )
						particle.countdown = (int) ( Math.random() * 60 );
					else
					{
						particle.frame = 3;
						particle.countdown = 3;
					}
				}
			}
			else
			{
				if ( particle.countdown == 0 && midSolved && leverUp )
				{
					// A new bubble lives 80..159 ticks, starts at x -80..80 and y 395, drifts with
					// vx in -0.5..0.5, and rises with vy in -1.5..-0.5, using frame 0..2.
					particle.countdown = 80 + (int) ( Math.random() * 80 );
					particle.x = Math.random() * 160 - 80;
					particle.y = 395;
					particle.vx = (float) ( 0.5 - Math.random() );
					particle.vy = -(float) Math.random() - 0.5f;
					particle.active = true;
					particle.scale = 0;
					particle.frame = (int) ( Math.random() * 3 );
				}
			}
		}

		ticker.advanceLooping();
		slider.stepIfVisible();
	}

	@Override
	public void draw( Canvas canvas, int segment )
	{
		// Horizontal position wrapped around the scrolling panorama
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;

		if ( segment == 0 )
		{
			for ( Particle particle : particles )
			{
				if ( particle.countdown > 0 || particle.active )
					assets.bubbles.drawTransformed( canvas, offset + (int) particle.x, originY + (int) particle.y,
							particle.frame, new PointF( particle.scale, particle.scale ), 0, null, new PointF( 0.5f, 0.5f ), 0 );
			}

			// The ball is drawn until release, then only for the 3-tick countdown. Its
			// position wobbles by up to 10 px in x and 5 px in y.
			if ( ball.scale > 0 && ( !ballReleased || ball.countdown > 0 ) )
				assets.bathKey.drawTransformed( canvas, offset + (int) ball.x + (int) ( Math.cos( ball.speed ) * 10 ),
						originY + (int) ball.y + (int) ( Math.cos( ball.speed / 2 ) * 5 ), ball.frame, new PointF( ball.scale,
								ball.scale ), 0, null, new PointF( 0.5f, 0.5f ), 0 );

			if ( leverUp )
				assets.bathWater.drawFrame( canvas, offset + 59, originY + 321, ticker.value );
			assets.bath.drawFrame( canvas, offset - 196, originY + 284, 0 );
			assets.bathCran.drawTransformed( canvas, offset + 161, originY + 356, 1, null, handAngle, null, new PointF( 0.5f,
					0.5f ), 0 );
			assets.bathCran.drawTransformed( canvas, offset + 97, originY + 359, 0, null, -handAngle, null, new PointF( 0.5f,
					0.5f ), 0 );

			if ( !topSolved )
				assets.greenBottle.drawFrame( canvas, offset - 210, originY + 461, 0 );
		}
		if ( segment == 1 )
		{
			slider.draw( canvas, offset, originY, 5 );
		}
	}

	@Override
	public boolean hitTest( int x, int y )
	{
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;
		int[] pick = touchZones.findNear( x, y, offset, originY );

		// Only the first matching branch runs, so the drop item outranks every zone and the handle
		// outranks the bottle and the ball.
		if ( slider.hitTest( x, y, offset, originY ) )
		{
			game.sound.play( game.sound.SOUND_P );
			finished = true;
			slider.setVisible( false );
			game.inventory.addItem( 0 );
			game.setDigit( 8, 1 );
		}
		else if ( game.inventory.selected == 13 && MathUtils.indexOf( pick, 0 ) != -1 )
		{
			// Held item 13 is used up on the tub.
			game.sound.play( game.sound.SOUND_B );
			midSolved = true;
			game.setDigit( 6, 1 );
			game.inventory.removeItem( game.inventory.selected );
		}
		else if ( MathUtils.indexOf( pick, 3 ) != -1 )
		{
			game.sound.play( game.sound.SOUND_Q );
			game.sound.play( game.sound.SOUND_A );
			// The handle toggles both ways, and digit 14 stores 1 or 0 to match.
			leverUp = !leverUp;
			game.setDigit( 14, leverUp ? 1 : 0 );
		}
		else if ( !topSolved && MathUtils.indexOf( pick, 1 ) != -1 )
		{
			game.sound.play( game.sound.SOUND_M );
			topSolved = true;
			game.inventory.addItem( 10 );
			game.setDigit( 5, 1 );
		}
		else if ( !ballReleased && ball.scale >= 0.5f && MathUtils.indexOf( pick, 2 ) != -1 )
		{
			// Release needs the ball grown to at least half scale; it then switches to frame 1 and
			// stays drawn for 3 more ticks.
			game.sound.play( game.sound.SOUND_R );
			game.sound.play( game.sound.SOUND_O );
			ballReleased = true;
			ball.frame = 1;
			ball.countdown = 3;
			// The drop item starts at the ball's current height.
			slider.setY( (int) ball.y );
			slider.setVisible( true );
			game.setDigit( 7, 1 );
		}
		else
			return false;

		game.flushCodes();
		return true;
	}
}
