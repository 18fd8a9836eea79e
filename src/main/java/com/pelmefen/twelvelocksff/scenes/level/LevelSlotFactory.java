/*
 * Overrides SpriteList.createSprite so the list builds level objects by id. The switch maps each
 * id from 0 to 12 to one panel or scene class, constructed with the owning LevelScene and the
 * given position.
 */
package com.pelmefen.twelvelocksff.scenes.level;

import com.pelmefen.twelvelocksff.lockscene.DialPanel;
import com.pelmefen.twelvelocksff.lockscene.GridPanel;
import com.pelmefen.twelvelocksff.lockscene.IntroPanel;
import com.pelmefen.twelvelocksff.lockscene.KeypadPanel;
import com.pelmefen.twelvelocksff.lockscene.KnobPanel;
import com.pelmefen.twelvelocksff.lockscene.LockedRoomScene;
import com.pelmefen.twelvelocksff.lockscene.MainPanel;
import com.pelmefen.twelvelocksff.lockscene.PuzzleScene;
import com.pelmefen.twelvelocksff.lockscene.RopeScene;
import com.pelmefen.twelvelocksff.lockscene.SideRoomScene;
import com.pelmefen.twelvelocksff.lockscene.SparkPanel;
import com.pelmefen.twelvelocksff.lockscene.TimerPanel;
import com.pelmefen.twelvelocksff.lockscene.ToggleScene;
import com.pelmefen.twelvelocksff.lock.code.widgets.Sprite;
import com.pelmefen.twelvelocksff.lock.code.widgets.SpriteList;

/**
 * Creates the object slots of the level by id.
 */
public class LevelSlotFactory extends SpriteList {

	private LevelScene scene;
	
	public LevelSlotFactory(LevelScene scene) {
		// The base list gets the CodeLockView, while the field keeps the LevelScene that each
		// created slot receives.
		super(scene.game);
		this.scene = scene;
	}

	@Override
	public Sprite createSprite(int id, int x, int y) {
		
		// Ids outside 0 to 12, such as 13 or -1, fall through and return null; ids 0 to 12 each
		// map to a different class.
		switch (id) {
		case 0: return new TimerPanel(scene, x, y);
		case 1: return new KeypadPanel(scene, x, y);
		case 2: return new LockedRoomScene(scene, x, y);
		case 3: return new ToggleScene(scene, x, y);
		case 4: return new PuzzleScene(scene, x, y);
		case 5: return new KnobPanel(scene, x, y);
		case 6: return new GridPanel(scene, x, y);
		case 7: return new DialPanel(scene, x, y);
		case 8: return new SideRoomScene(scene, x, y);
		case 9: return new IntroPanel(scene, x, y);
		case 10: return new MainPanel(scene, x, y);
		case 11: return new RopeScene(scene, x, y);
		case 12: return new SparkPanel(scene, x, y);
		}

		return null;
	}	
	
}
