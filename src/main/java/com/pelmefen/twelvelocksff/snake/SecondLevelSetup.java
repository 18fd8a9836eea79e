/*
 * Resets a CodeLockMinigame to code "3714", solved digit 41, button frame 2 and lights off
 * whenever resetState runs.
 */
package com.pelmefen.twelvelocksff.snake;

import com.pelmefen.twelvelocksff.lock.code.CodeLockView;
import com.pelmefen.twelvelocksff.lock.code.widgets.CodeLockMinigame;

public class SecondLevelSetup extends CodeLockMinigame
{
	public SecondLevelSetup(CodeLockView context)
	{
		super(context);
	}
	
	@Override
	protected void resetState()
	{
		code = "3714";
		solvedDigit = 41;
		buttonFrame = 2;
		lightsOn = false;
	}
}
