package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.lock.code.widgets.BlinkItem;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

/**
 * The exit door with twelve locks in six rows of two. Lock k (1..11) opens with item KEYS[k - 1]
 * and is kept in digit 63 + k; lock 12 is the keypad lock, open once digit 41 is 1. When all are
 * open the door opens and the level ends.
 */
public class TimerPanel implements Sprite
{
	private static final int[] KEYS = { 0, 1, 2, 3, 4, 5, 6, 7, 9, 12, 22 };

	private int originX;
	private int originY;
	private CodeLockView game;
	private LevelScene context;
	private PointTracker touchZones;
	private BlinkItem[] locks;
	private SpriteSheet[] sticks;
	private boolean doorOpen;

	public TimerPanel( LevelScene scene, int originX, int originY )
	{
		context = scene;
		this.originX = originX;
		this.originY = originY;

		game = scene.game;
		SpriteBank assets = scene.backdrop;

		SpriteSheet[] sheets = { assets.lock1, assets.lock2, assets.lock3, assets.lock4, assets.lock5, assets.lock6,
				assets.lock7, assets.lock8, assets.lock9, assets.lock10, assets.lock11, assets.eLock1 };
		// An opened lock flickers and falls off; one open on load is not drawn.
		locks = new BlinkItem[sheets.length];
		for ( int i = 0; i < sheets.length; i++ )
			locks[i] = new BlinkItem( sheets[i], game.levelIndex + 1, isOpen( i ) );
		sticks = new SpriteSheet[] { assets.doorStick1, assets.doorStick2, assets.doorStick3, assets.doorStick4,
				assets.doorStick5, assets.doorStick6 };

		// Zone id i is lock i + 1: rows 80 apart from the top, left lock first.
		touchZones = new PointTracker();
		for ( int i = 0; i < locks.length; i++ )
			touchZones.add( i, lockCenter( i ), 32 );

		// A door found open on load stays open and does not end the level again.
		doorOpen = allOpen();
	}

	private Point lockCenter( int i )
	{
		return new Point( i % 2 == 0 ? -58 : 58, 172 + ( i / 2 ) * 80 );
	}

	private boolean isOpen( int i )
	{
		return game.readDigit( i < KEYS.length ? 64 + i : 41 ) == 1;
	}

	private boolean allOpen()
	{
		for ( int i = 0; i < locks.length; i++ )
		{
			if ( !isOpen( i ) )
				return false;
		}
		return true;
	}

	@Override
	public void update()
	{
		for ( int i = 0; i < locks.length; i++ )
		{
			locks[i].tick();
			if ( isOpen( i ) && !locks[i].blinking )
				locks[i].startBlink();
		}

		if ( !doorOpen && allOpen() )
		{
			doorOpen = true;
			game.frozen = true;
			game.completeLevel();
		}
	}

	@Override
	public void draw( Canvas canvas, int segment )
	{
		// Horizontal position wrapped around the scrolling panorama
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;

		if ( segment == 0 )
		{
			SpriteBank assets = context.backdrop;
			assets.doorBg.drawFrame( canvas, offset - 150, originY + 120, 0 );
			assets.doorTop.drawFrame( canvas, offset - 170, originY + 90, 0 );

			// A stick bars its row while either lock of the row is closed.
			for ( int j = 0; j < sticks.length; j++ )
			{
				if ( !isOpen( j * 2 ) || !isOpen( j * 2 + 1 ) )
					sticks[j].drawFrame( canvas, offset - 130, originY + 165 + j * 80, 0 );
			}

			for ( int i = 0; i < locks.length; i++ )
			{
				Point center = lockCenter( i );
				locks[i].draw( canvas, offset + center.x - 32, originY + center.y - 32, isOpen( i ) ? 1 : 0 );
			}

			assets.doorWeightBall.drawFrame( canvas, offset + 105, originY + 580, 0 );
		}
	}

	@Override
	public boolean hitTest( int x, int y )
	{
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;
		int[] pick = touchZones.findNear( x, y, offset, originY );

		if ( pick.length == 0 || isOpen( pick[0] ) )
			return false;

		int i = pick[0];
		if ( i == KEYS.length )
		{
			// The keypad lock opens in its minigame.
			game.sound.play( game.sound.CLICK );
			context.launcher.launch( 2 );
		}
		else if ( game.inventory.selected == KEYS[i] )
		{
			game.sound.play( game.sound.unlockSound );
			game.inventory.removeItem( KEYS[i] );
			game.setDigit( 64 + i, 1 );
			game.flushCodes();
		}
		else
			game.sound.play( game.sound.DENIED );

		return true;
	}
}
