/*
 * Builds six sprite sheets from the scene's resource loader and exposes them as public fields.
 * Each sheet wraps one drawable with its own grid arguments, such as 9 for controls and 8 for
 * menuIcons.
 */
package com.pelmefen.twelvelocksff.lock.code.widgets;

import com.pelmefen.twelvelocksff.R;
import com.pelmefen.twelvelocksff.core.ResourceLoader;
import com.pelmefen.twelvelocksff.core.SpriteSheet;
import com.pelmefen.twelvelocksff.lock.code.CodeLockView;

public class InventoryImages {
	
	public SpriteSheet inventoryBox, inventorySelected, inventoryArrow, controls, menuButtons, menuIcons;
	
	public InventoryImages(CodeLockView scene) {
		ResourceLoader loader = scene.resources;
		
		inventoryBox = new SpriteSheet(loader.getBitmap(R.drawable.inventory_box), 1, 1);
		inventorySelected = new SpriteSheet(loader.getBitmap(R.drawable.inventory_selected), 1, 1);
		inventoryArrow = new SpriteSheet(loader.getBitmap(R.drawable.inventory_arrow), 2, 1);
		controls = new SpriteSheet(loader.getBitmap(R.drawable.controls_main), 9, 1);
		menuButtons = new SpriteSheet(loader.getBitmap(R.drawable.menu_buttons), 5, 1);
		menuIcons = new SpriteSheet(loader.getBitmap(R.drawable.menu_icons), 8, 1);
	}

}
