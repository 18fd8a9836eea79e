/*
 * Keeps per-level progress for three levels in the activity's private SharedPreferences: a best
 * time, 80 state ints, ten variable-length int arrays and an inventory of up to 20 items, plus a
 * global sound flag. The constructor loads every value with a zero default under keys of the form
 * level_ plus the index, an underscore and a field name; save writes the same keys back. Callers
 * change the in-memory copies through the setters and inventory methods and must call save to
 * persist them.
 */
package com.pelmefen.twelvelocksff.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SaveData {

	//progress of every level is saved/loaded here, notably the gameplay arrays
	
	public final int levelCount = 3;
	private SharedPreferences prefs;
	
	private int[] bestTimes; //best time records per level
	private int[][] states; //states for each level
	private int[][][] levelArrays; //[level # ][array idx ][stack]

	//inventory-related stuff
	public int[][] inventories;
	public int[] inventoryCounts; //number of items in each inventory
	
	public boolean soundsEnabled;
	
	public int currentLevel; //used in various contexts
	
	public SaveData(Activity activity) {

		prefs = activity.getPreferences(Context.MODE_PRIVATE);
		
		bestTimes = new int[levelCount];
		states = new int[levelCount][];
		levelArrays = new int[levelCount][][];


		inventories = new int[levelCount][];
		inventoryCounts = new int[levelCount];

		for (int l = 0; l < levelCount; l++) {
			String levelPrefix = "level_" + l + "_";
			
			bestTimes[l] = prefs.getInt(levelPrefix + "bestTime", 0);
			inventories[l] = new int[20];

			inventoryCounts[l] = prefs.getInt(levelPrefix + "inventoryCount", 0);
			for (int i = 0; i < inventoryCounts[l]; i++) {
				inventories[l][i] = prefs.getInt(levelPrefix + "inventory" + i, 0);
			}

			//load states & level arrays
			states[l] = new int[80];
			for (int s = 0; s < states[l].length; s++) {
				states[l][s] = prefs.getInt(levelPrefix + "state" + s, 0);
			}

			levelArrays[l] = new int[10][];
			for (int k = 0; k < levelArrays[l].length; k++) {
				// Each array's length is stored under its own key so arrays of any size
				// round-trip; a missing length key loads as an empty array.
				int arrLength = prefs.getInt(levelPrefix + "arrLength" + k, 0);
				levelArrays[l][k] = new int[arrLength];
				for (int i = 0; i < levelArrays[l][k].length; i++) {
					levelArrays[l][k][i] =  prefs.getInt(levelPrefix + "arrState" + k + "_" + i, 0);
				}
			}

		}
		
		soundsEnabled = prefs.getBoolean("soundsEnabled", true);
	}

	public void save() {
		SharedPreferences.Editor editor = prefs.edit();
		
		for (int l = 0; l < levelCount; l++) {
			String levelPrefix = "level_" + l + "_";
			
			editor.putInt(levelPrefix + "bestTime", bestTimes[l]);

			editor.putInt(levelPrefix + "inventoryCount", inventoryCounts[l]);
			// Only the first inventoryCounts entries are written; keys left over from a larger
			// earlier count stay stored but are ignored because loading reads only count entries.
			for (int i = 0; i < inventoryCounts[l]; i++) {
				editor.putInt(levelPrefix + "inventory" + i, inventories[l][i]);
			}

			for (int s = 0; s < states[l].length; s++) {
				editor.putInt(levelPrefix + "state" + s, states[l][s]);
			}

			for (int k = 0; k < levelArrays[l].length; k++) {
				editor.putInt(levelPrefix + "arrLength" + k, levelArrays[l][k].length);
				for (int i = 0; i < levelArrays[l][k].length; i++) {
					editor.putInt(levelPrefix + "arrState" + k + "_" + i, levelArrays[l][k][i]);
				}
			}

		}
		
		editor.putBoolean("soundsEnabled", soundsEnabled);
		
		// commit writes synchronously on the calling thread.
		editor.commit();		
	}

	/**
	 * Clears states, arrays and inventory in memory only; the best time is kept, and nothing is
	 * persisted until save runs.
	 */
	public void resetLevel(int level) {
		states[level] = new int[80];
		levelArrays[level] = new int[10][];

		inventoryCounts[level] = 0;
		inventories[level] = new int[20];

		for (int k = 0; k < levelArrays[level].length; k++) {
			levelArrays[level][k] = new int[0];
		}
	}
	
	public void recordBestTime(int level, int time) {
		// A stored 0 means no record yet, so the first time always wins; afterwards only a lower
		// time replaces it, e.g. 95 then 120 leaves 95.
		if (bestTimes[level] == 0 || bestTimes[level] > time)
			bestTimes[level] = time;
	}
	
	public void setState(int levelIndex, int stateIndex, int state) {
		states[levelIndex][stateIndex] = state;
	}
	
	public void setArray(int levelIndex, int arrayIndex, int[] stack) {
		// The passed array is stored by reference, so later changes to it by the caller are what
		// save writes.
		levelArrays[levelIndex][arrayIndex] = stack;
	}
	
	public int getState(int levelIndex, int stateIndex) {
		return states[levelIndex][stateIndex];
	}
	
	public int[] getArray(int levelIndex, int arrayIndex) {
		return levelArrays[levelIndex][arrayIndex];
	}

	public void addInventoryItem(int level, int item) {
		// Items already present are skipped, so each item appears at most once in the live part of
		// the inventory.
		for (int j = 0; j < inventoryCounts[level]; j++) {
			if (inventories[level][j] == item) 
				return; //don't add duplicates
		}

		inventories[level][inventoryCounts[level]] = item;
		inventoryCounts[level]++;
	}

	public void removeInventoryItem(int level, int item) {
		// The search covers the whole 20-slot array, so the bounds check keeps only hits inside
		// the live part; removing 7 from 4, 7, 9 shifts 9 left and leaves count 2.
		int i = MathUtils.indexOf(inventories[level], item);

		if (i > -1 && i < inventoryCounts[level]) {
			while(i < inventoryCounts[level] - 1) {
				inventories[level][i] = inventories[level][i+1];
				i++;
			}
			inventoryCounts[level]--;
		}
	}

	
}
