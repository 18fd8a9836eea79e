/*
 * Wraps an Activity to load strings and bitmaps either by resource id or by resource name, and
 * builds the shared bitmap font when constructed. The font sheet is cut into a 10 by 12 grid with
 * one pixel cropped from each frame's width, then handed to BitmapFont with its glyph string,
 * per-glyph margin table and a table of Cyrillic letters that are drawn with Latin look-alike
 * glyphs.
 */
package com.pelmefen.twelvelocksff.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.pelmefen.twelvelocksff.R;

public class ResourceLoader {
	
	private Activity activity;
	public SoundEffects sounds;
	public BitmapFont textRenderer;
	
	public ResourceLoader(Activity activity, SoundEffects sounds) {
		this.activity = activity;
		this.sounds = sounds;
		
		Bitmap fontBmp = getBitmap(R.drawable.font_default);
		SpriteSheet fontSprites = new SpriteSheet(fontBmp, 10, 12, 1, 0);
		
		String gliphs = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"; //English
		gliphs += "БГДЁЖЗИЙЛПУФЦЧШЭЮЯбвгдёжзнйлмтфцчшщэюя0123456789.,?!ЬЫЪьыъЩ:-'~"; //Russian
		
		int margins[] = {45, 38, 41, 42, 39, 41, 45, 43, 26, 43, 42, 33, 49, 41, 46, 31, 46, 35, 43, 48, 38,
						39, 55, 41, 39, 42, 37, 38, 38, 40, 31, 35,
						44, 35, 12, 21, 33, 29, 50, 34, 33, 34, 42, 32, 30, 34, 43, 32, 48, 34, 39, 35, 39, 41, 49, 38, 53, 41,
						45, 45, 43, 43, 42, 60, 53, 39, 59, 38, 52, 37, 25,
						27, 26, 40, 31, 47, 24, 27, 40, 28, 47, 31, 46, 39, 27, 40, 49, 28, 38, 24,
						42, 28, 43, 41, 43, 45, 41, 43, 40, 43, 12,14, 39, 13, 31, 46, 37, 25, 34, 31, 60,
						12, 32, 16, 34};
		
		// CAPS and replacements are paired by position, so both strings must grow together, one
		// character each.
		String CAPS = "\u0410\u0412\u0415\u041a\u041c\u041d\u041e\u0420\u0421\u0422\u0425"; //cyrillic letters that are drawn with their latin look-alikes
		String replacements = "ABEKMHOPCTX"; //latin analogs of cyrillic CAPS
		
		// Lowercase pairs are appended to both strings at once, keeping the index pairing intact.
		CAPS += "\u0430\u0435\u0438\u043a\u043e\u043f\u0440\u0441\u0443\u0445";
		replacements += "aeukonpcyx";
		
		textRenderer = new BitmapFont(fontSprites, gliphs, 32, margins, 1, CAPS, replacements);
	}
	
	public String getString(int sysId) {
		return activity.getText(sysId).toString();
	}
	
	public String getStringByName(String name) {
		// The id is looked up by name among this package's string resources; an unknown name
		// yields id 0.
		return getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}
	
	public Bitmap getBitmap(int sysId) {
		BitmapFactory.Options opts = new BitmapFactory.Options(); 
		opts.inTargetDensity =  DisplayMetrics.DENSITY_DEFAULT; //don't scale the image for high-res screens
		return BitmapFactory.decodeResource(activity.getResources(),
                sysId, opts);
	}
	
	public Bitmap getBitmapByName(String name) {
		// Same lookup as getStringByName but among drawable resources, then decoded at the default
		// density like getBitmap.
		return getBitmap(activity.getResources().getIdentifier(name, "drawable", activity.getPackageName()));
	}

}
