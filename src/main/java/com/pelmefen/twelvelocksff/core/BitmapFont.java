/*
 * Lays out text line by line from a sheet of glyph frames. drawText splits the text on newlines,
 * wraps words greedily when maxWidth is positive, and hands each line to drawLine, which moves a
 * pen along by each glyph's advance. measure and drawLine use the same advance, so the width used
 * for wrapping and centring matches the width that is drawn. drawWrapped draws the same text
 * inside a layer with a multiply colour filter, which tints it.
 */
package com.pelmefen.twelvelocksff.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

//draws text from a sheet of glyph frames; y is the top of the text
public class BitmapFont {

	private SpriteSheet glyphSheet;
	/**
	 * A character's index in glyphs is both its frame in the sheet and its index into widths.
	 */
	private String glyphs;
	private int spaceWidth;
	private int[] widths;
	private int spacing;
	/**
	 * caps and replacements are paired by index, so replacements needs a character for every index
	 * that caps has.
	 */
	private String caps;
	private String replacements;

	public BitmapFont(SpriteSheet glyphSheet, String glyphs, int spaceWidth, int[] widths, int spacing, String caps, String replacements) {
		this.glyphSheet = glyphSheet;
		this.glyphs = glyphs;
		this.spaceWidth = spaceWidth;
		this.widths = widths;
		this.spacing = spacing;
		this.caps = caps;
		this.replacements = replacements;
	}

	public void drawText(Canvas canvas, int x, int y, String text, int align, float scale) {
		drawText(canvas, x, y, text, 0, 0, align, scale);
	}

	/**
	 * align 0 starts each line at x, 1 centres it on x. A maxWidth above 0 wraps at spaces.
	 */
	public void drawText(Canvas canvas, int x, int y, String text, int extraSpacing, int maxWidth, int align, float scale) {
		int lineY = y;
		for (String paragraph : text.split("\n")) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				String longer = line.isEmpty() ? word : line + " " + word;
				if (maxWidth > 0 && !line.isEmpty() && measure(longer, extraSpacing, scale) > maxWidth) {
					drawLine(canvas, x, lineY, line, extraSpacing, align, scale);
					lineY += glyphSheet.frameHeight * scale;
					longer = word;
				}
				line = longer;
			}
			// The last line of each paragraph is always drawn and moves y down, so an empty
			// paragraph from "\n\n" still leaves a blank line.
			drawLine(canvas, x, lineY, line, extraSpacing, align, scale);
			lineY += glyphSheet.frameHeight * scale;
		}
	}

	//drawText with no extra spacing, its glyphs tinted with color
	public void drawWrapped(Canvas canvas, int x, int y, String text, int color, int maxWidth, int align, float scale) {
		Paint tint = new Paint();
		tint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		// The filter is applied when the layer is restored, so every glyph drawn in between is
		// multiplied by color.
		canvas.saveLayer(null, tint);
		drawText(canvas, x, y, text, 0, maxWidth, align, scale);
		canvas.restore();
	}

	private void drawLine(Canvas canvas, int x, int y, String line, int extraSpacing, int align, float scale) {
		float penX = x - align * measure(line, extraSpacing, scale) / 2;
		PointF size = new PointF(scale, scale);
		PointF pivot = new PointF(0, 0);
		for (int i = 0; i < line.length(); i++) {
			int frame = glyphIndex(line.charAt(i));
			if (frame >= 0)
				glyphSheet.drawTransformed(canvas, (int) penX, y, frame, size, 0, null, pivot, 0);
			// A character that has no glyph (frame -1) still moves the pen by spaceWidth, and this
			// is how spaces get their width.
			penX += advance(frame, extraSpacing, scale);
		}
	}

	private float measure(String line, int extraSpacing, float scale) {
		float width = 0;
		for (int i = 0; i < line.length(); i++) {
			width += advance(glyphIndex(line.charAt(i)), extraSpacing, scale);
		}
		return width;
	}

	private float advance(int frame, int extraSpacing, float scale) {
		return ((frame >= 0 ? widths[frame] : spaceWidth) + spacing + extraSpacing) * scale;
	}

	//a character of caps is drawn as the replacement letter at the same index; -1 for none
	private int glyphIndex(char c) {
		int cap = caps.indexOf(c);
		return glyphs.indexOf(cap >= 0 ? replacements.charAt(cap) : c);
	}
}
