/*
 * Configures a LockDial for the first level by filling its target code, starting dial index and
 * solved digit in initState.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.scenes.level.ComboSizes;
import com.pelmefen.twelvelocksff.lock.code.widgets.LockDial;

public class FirstLevelSetup extends LockDial
{
	public FirstLevelSetup(CodeLockView context)
	{
		super(context);
	}
	
	@Override
	protected void initState()
	{
		// Fixed starting dial and value, checked against ComboSizes.sizes.
		targetCode = ComboSizes.sizes;
		dialIndex = 3;
		solvedDigit = 47;
	}
}
