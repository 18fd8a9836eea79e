/*
 * Cuts a bitmap into a grid of equal frames stored in row-major order and draws them onto a Canvas
 * scaled by GameManager.scale. Frame size is the bitmap size divided by the grid, minus optional
 * crop values taken from the right and bottom of each cell; a 1 by 1 grid keeps the bitmap itself,
 * uncropped. drawFrame places a frame by its top-left corner, drawTiled fills a rectangle by
 * repeating one frame through a shader, and drawTransformed builds a matrix for pivot, scale,
 * rotation, stretch and position.
 */
package com.pelmefen.twelvelocksff.core;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Shader;

import com.pelmefen.twelvelocksff.GameManager;

public class SpriteSheet {

	public int frameCount;
	public int frameWidth, frameHeight; //in pixels
	private Paint paint = null;
	
	//splits bitmap and caches all frames
	//optionally crops images (for each frame).
	public SpriteSheet(Bitmap bmp, int columns, int rows, int... cropInts) {
		frameCount = columns * rows;
		frames = new Bitmap[frameCount];
		
		frameWidth = bmp.getWidth() / columns;
		frameHeight = bmp.getHeight() / rows;
		
		if (columns == 1 && rows == 1) {
			frames[0] = bmp;
			return;
		}
		
		int cropX = 0, cropY = 0;
		if (cropInts.length > 0) cropX = cropInts[0];
		if (cropInts.length > 1) cropY = cropInts[1];
		
		//composite single bitmap for each tile
		for (int i = 0; i < columns; i++)
			for (int j = 0; j < rows; j++)
				frames[j * columns + i] = Bitmap.createBitmap(bmp, i*frameWidth, j*frameHeight, frameWidth - cropX, frameHeight - cropY);
		
		// The crop is subtracted only after slicing so that cell offsets use the full cell size.
		frameWidth -= cropX;
		frameHeight -= cropY;
	}
		
	private Bitmap[] frames;
	
	
	public void drawFrame(Canvas canvas, int xPos, int yPos, int frame) {
		
		// Out-of-range frame indices are skipped silently rather than drawn.
		if (frame < 0 || frame >= frameCount) return;
		
		float scale = GameManager.scale;

		Matrix mat = new Matrix();
		mat.postScale(scale, scale);
		mat.postTranslate(xPos*scale, yPos*scale);
		
		canvas.drawBitmap(frames[frame], mat, null);
	}
	
	public void drawTiled(Canvas canvas, int xPos, int yPos, int xTiles, int yTiles, int frame, Point panPos) {
		//fills the rectangle with the frame through a repeating shader
		
		float scale = GameManager.scale;
		
		Paint paint = new Paint();
		BitmapShader shader = new BitmapShader(frames[frame], Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		
		Matrix shaderMatrix = new Matrix();
		// panPos is applied before scaling, so it shifts the pattern in game units.
		shaderMatrix.postTranslate(panPos.x, panPos.y);
		shaderMatrix.postScale(scale, scale);
		shader.setLocalMatrix(shaderMatrix);
		
		paint.setShader(shader);		
		
		Path path = new Path();
		// xTiles and yTiles are added directly to the position, so they act as the rectangle's
		// width and height in game units.
		path.moveTo(xPos * scale, yPos * scale);
		path.lineTo((xPos + xTiles) * scale, yPos * scale);
		
		path.lineTo((xPos + xTiles) * scale, (yPos + yTiles) * scale);
		path.lineTo((xPos) * scale, (yPos + yTiles) * scale);
		
		path.lineTo((xPos) * scale, (yPos) * scale);
		
		canvas.drawPath(path, paint);
		
	}

	public void drawTransformed(Canvas canvas, int xPos, int yPos, int frame, PointF scale, 
									float angle, PointF stretch, PointF pivot, float drawScale) {		
		
		if (frame < 0 || frame >= frameCount) return;
		// A drawScale of 0 falls back to the global screen scale.
		if (drawScale == 0) drawScale = GameManager.scale;
		
		Matrix mat = new Matrix();
		
		// Shifting by the pivot first makes scaling and rotation happen around it; a 0.5, 0.5
		// pivot on a 9 by 10 frame shifts by -4.5, -5.
		mat.postTranslate(-pivot.x * frameWidth, -pivot.y * frameHeight);
		
		if (scale != null)
			mat.postScale(scale.x * drawScale, scale.y * drawScale);
		else mat.postScale(drawScale, drawScale);
		// The angle is in degrees, and stretch is applied after rotation, so it acts along the
		// screen axes.
		mat.postRotate(angle);
		
		if (stretch != null)
			mat.postScale(stretch.x, stretch.y);
		
		mat.postTranslate(xPos * drawScale, yPos * drawScale);
		
		canvas.drawBitmap(frames[frame], mat, paint);
	}

}
