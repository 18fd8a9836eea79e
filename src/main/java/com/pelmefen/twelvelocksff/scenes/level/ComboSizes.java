/*
 * Holds one shared constant array of three sizes: 3, 8 and 5.
 */
package com.pelmefen.twelvelocksff.scenes.level;

public class ComboSizes {
	
	public final static int sizes[] = {3,8,5};

}
