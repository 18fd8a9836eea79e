/*
 * Holds a bar of item buttons, each a sprite-sheet frame id with an optional localized label, a
 * scale and a screen position. Positions are computed by layout only once the screen width is
 * known, so animate keeps retrying layout until then and also eases each scale toward 0.9 for the
 * selected slot or 1 otherwise. checkTouch sets the selected slot from a press, and draw renders
 * every non-empty, positioned slot centered on its point with its label below.
 */
package com.pelmefen.twelvelocksff.core;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;

import com.pelmefen.twelvelocksff.GameManager;
import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.lock.BaseLockView;

//bar of item buttons drawn on the panel, each with an optional label
public class ItemBar {

	public int[] tileIds;
	public String[] labels;
	public float[] scales;
	public Point[] positions;
	
	private final int margin = 60;
	
	public int selected; //index of selected item
	
	private boolean positioned;

	private BaseLockView context; //used to access text resources and the text renderer
	private SpriteSheet sheet;
	
	/**
	 * Only item ids 8 and 6 get a label; other slots keep a null label and draw without text.
	 * Since layout writes slots 0 to 2 unconditionally, items needs at least three entries.
	 */
	public ItemBar(BaseLockView context, SpriteSheet panelSet, int[] items) {
		this.context = context;
		sheet = panelSet;
		
		tileIds = items;
		labels = new String[items.length];
		
		scales = new float[items.length];
		positions = new Point[items.length];
		
		for (int i = 0; i < labels.length; i++) {
			scales[i] = 1f;
			
			switch(items[i]) {
			case 8:
				labels[i] = context.resources.getString(R.string.btn_game1);
				break;
			case 6:
				labels[i] = context.resources.getString(R.string.btn_youtube);
				break;
			default:
				break;
			}

		}
		
		selected = -1;
		positioned = false;
		
		layout();
	}
	
	/**
	 * Slots 0 and 2 sit margin pixels from the right edge, slot 1 margin from the left, and slots
	 * 3 to 5 stack upward above slot 2; with a frameHeight of 100, slot 3 lands at y 467 and slot
	 * 4 at y 336.
	 */
	private void layout() {
		//pos of item bar depends on screen size
		if (GameManager.screenWidth != -1) {
			positions[0] = new Point(GameManager.screenWidth - margin, 60);
			positions[1] = new Point(margin, 580);
			positions[2] = new Point(GameManager.screenWidth - margin, 580);
			
			if (positions.length > 3)
				positions[3] = new Point(GameManager.screenWidth - margin, 580 - (sheet.frameHeight + 13));
			if (positions.length > 4)
				positions[4] = new Point(GameManager.screenWidth - margin, 580 - (sheet.frameHeight + 22 ) * 2);
			if (positions.length > 5)
				positions[5] = new Point(GameManager.screenWidth - margin, 580 - (sheet.frameHeight + 22) * 3);

			positioned = true;
		}


		
	}
	
	public void clearSelection() {
		selected = -1;
	}
	
	public void draw(Canvas canvas) {
		
		for (int i = 0; i < positions.length; i++) {
			if (tileIds[i] == -1 || positions[i] == null) 
				continue; //empty slot or position not computed yet
			Point pos = positions[i];
			
			// A pivot of 0.5, 0.5 centers the frame on pos, and a drawScale of 0 makes
			// drawTransformed use GameManager.scale.
			sheet.drawTransformed(canvas, pos.x, pos.y, tileIds[i], new PointF(scales[i], scales[i]), 0, null, new PointF(0.5f, 0.5f), 0);
			
			if (labels[i] != null) {
				// The label rises as the button shrinks: at scale 0.9 it sits at pos.y + 47 - 4,
				// which is 43 below the center.
				context.resources.textRenderer.drawWrapped(canvas,
								pos.x, pos.y + 47 - Math.round((1 - scales[i]) * 40), labels[i], 
								0xffffffef, 0, 1, 0.25f);
								
			}
		}

	}
	
	public void checkTouch(boolean pressed, int x, int y) {
		// Clearing first means a release or a miss leaves nothing selected; if hit boxes overlap,
		// the highest matching index wins.
		selected = -1;
		
		if (pressed) {
			for (int i = 0; i < positions.length; i++) {
				if (tileIds[i] == -1)
					continue; //empty slot

				Point btn = positions[i];
				if (MathUtils.pointInCenteredRect(btn.x, btn.y, 120, 120, x, y)) {
					selected = i;
				}
			}
		}

	}
	
	public boolean isSelectedId(int id) {
		// With nothing selected the comparison is against -1, so isSelectedId(-1) returns true
		// then.
		int selectedSheetId = selected != -1 ? tileIds[selected] : -1;
		return id == selectedSheetId;
	}
	
	public boolean hasSelection() {
		return selected != -1;
	}
	
	public void animate() {
		if (!positioned)
			layout();
		
		for (int i = 0; i < scales.length; i++) {
			float selScale = selected == i ? 0.9f : 1f;
			// Each frame closes half the remaining gap, so a press takes the scale from 1 to 0.95,
			// then 0.925, approaching 0.9.
			scales[i] += (selScale - scales[i]) * 0.5f;
		}
	}
	

	
}
