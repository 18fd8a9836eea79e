/*
 * A scene sprite at originX in the scrolling strip that draws the girl with blinking eyes and a
 * box, and hands out two items, each only once. Save digit 43 records that item 13 was given and
 * digit 44 that item 21 was taken. draw reads both digits to pick the hands frame and to hide the
 * can. On a new pickup, hitTest adds the item, sets its digit, plays the solved sound and calls
 * flushCodes.
 */
package com.pelmefen.twelvelocksff.lockscene;

import android.graphics.Canvas;
import android.graphics.Point;

import com.pelmefen.twelvelocksff.core.MathUtils;
import com.pelmefen.twelvelocksff.core.Twinkle;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.LevelScene;
import com.pelmefen.twelvelocksff.scenes.level.SpriteBank;
import com.pelmefen.twelvelocksff.lock.code.widgets.PointTracker;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;

/**
 * The girl, who hands over item 13 once (digit 43), beside a box with the can, item 21, taken
 * once (digit 44).
 */
public class IntroPanel implements Sprite
{
	private int originX;
	private int originY;
	private CodeLockView game;
	private SpriteBank assets;
	private PointTracker touchZones;
	private Twinkle eyes;

	public IntroPanel( LevelScene scene, int originX, int originY )
	{
		this.originX = originX;
		this.originY = originY;

		game = scene.game;
		assets = scene.backdrop;

		touchZones = new PointTracker();
		// Zone 0 is the girl and zone 1 the box. Their centres are relative to the panel origin,
		// with radii of 40 and 35.
		touchZones.add( 0, new Point( -120, 450 ), 40 );
		touchZones.add( 1, new Point( 120, 450 ), 35 );

		eyes = new Twinkle( assets.girlEyes );
	}

	@Override
	public void update()
	{
		eyes.update();
	}

	@Override
	public void draw( Canvas canvas, int segment )
	{
		// Horizontal position wrapped around the scrolling panorama
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;

		if ( segment == 0 )
		{
			assets.girl.drawFrame( canvas, offset - 200, originY + 250, 0 );
			eyes.draw( canvas, offset - 150, originY + 300 );
			// Hands frame 1 is shown once item 13 has been handed over.
			assets.girlHands.drawFrame( canvas, offset - 180, originY + 420, game.readDigit( 43 ) == 1 ? 1 : 0 );

			assets.box3.drawFrame( canvas, offset + 40, originY + 480, 0 );
			if ( game.readDigit( 44 ) != 1 )
				assets.can.drawFrame( canvas, offset + 90, originY + 420, 0 );
		}
	}

	@Override
	public boolean hitTest( int x, int y )
	{
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;
		int[] pick = touchZones.findNear( x, y, offset, originY );

		// Zone 0 is checked first. A zone whose item is already taken falls through to the next
		// check, and a tap that hits neither zone returns false without a sound.
		if ( MathUtils.indexOf( pick, 0 ) != -1 && game.readDigit( 43 ) != 1 )
		{
			game.inventory.addItem( 13 );
			game.setDigit( 43, 1 );
		}
		else if ( MathUtils.indexOf( pick, 1 ) != -1 && game.readDigit( 44 ) != 1 )
		{
			game.inventory.addItem( 21 );
			game.setDigit( 44, 1 );
		}
		else
			return false;

		// These three lines run only after an item has been given, so a tap on something already
		// taken stays silent.
		game.sound.play( game.sound.SOLVED );
		game.flushCodes();
		return true;
	}
}
