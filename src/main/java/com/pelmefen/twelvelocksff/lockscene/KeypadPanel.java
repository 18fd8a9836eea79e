/*
 * A scene sprite that draws dad with blinking eyes beside the cupboard, the door, the notebook
 * and, while it is available, the teapot. A single touch zone drives a two-step interaction. While
 * digit 47 is not 1, a tap launches minigame 5 through the scene's launcher. Once it is open, one
 * tap gives item 14 and sets digit 42. After that the tap returns false.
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
 * Dad beside the cupboard. The cupboard opens with the dial (minigame 5, digit 47) and holds the
 * teapot, item 14, taken once (digit 42).
 */
public class KeypadPanel implements Sprite
{
	private int originX;
	private int originY;
	private CodeLockView game;
	private SpriteBank assets;
	private LevelScene context;
	private PointTracker touchZones;
	private Twinkle eyes;

	public KeypadPanel( LevelScene scene, int originX, int originY )
	{
		context = scene;
		this.originX = originX;
		this.originY = originY;

		game = scene.game;
		assets = scene.backdrop;

		touchZones = new PointTracker();
		// A single zone with radius 85, centred on the cupboard relative to the panel origin.
		touchZones.add( 0, new Point( 90, 445 ), 85 );

		eyes = new Twinkle( assets.dadEyes );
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
			assets.dad.drawFrame( canvas, offset - 240, originY + 230, 0 );
			eyes.draw( canvas, offset - 185, originY + 290 );

			// The draw order is cupboard body, teapot and then door, so the door frame (2 when
			// open) is drawn over the teapot and the notebook is drawn over both.
			boolean open = game.readDigit( 47 ) == 1;
			assets.cupboard.drawFrame( canvas, offset - 20, originY + 340, 0 );
			if ( open && game.readDigit( 42 ) != 1 )
				assets.teapot.drawFrame( canvas, offset + 40, originY + 400, 0 );
			assets.cupboardDoor.drawFrame( canvas, offset - 10, originY + 360, open ? 2 : 0 );
			assets.notebook.drawFrame( canvas, offset + 40, originY + 300, 0 );
		}
	}

	@Override
	public boolean hitTest( int x, int y )
	{
		int offset = MathUtils.modulo( (int) ( originX - game.renderOffset + game.maxOffset ), game.stripWidth ) - game.maxOffset;

		// findNear gives the ids of the zones near the tap, and only zone 0 exists here.
		if ( MathUtils.indexOf( touchZones.findNear( x, y, offset, originY ), 0 ) == -1 )
			return false;

		if ( game.readDigit( 47 ) != 1 )
		{
			game.sound.play( game.sound.CLICK );
			// Digit 47 is not set here. The tests show it becomes 1 once the dial in minigame 5 is
			// solved.
			context.launcher.launch( 5 );
		}
		else if ( game.readDigit( 42 ) != 1 )
		{
			game.sound.play( game.sound.SOLVED );
			game.inventory.addItem( 14 );
			game.setDigit( 42, 1 );
			// The digit is set before flushCodes, so the teapot disappears from the next draw and
			// cannot be taken again.
			game.flushCodes();
		}
		else
			return false;

		return true;
	}
}
