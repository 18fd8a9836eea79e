package com.pelmefen.twelvelocksff.ads;

/**
 * Stand-in for the ad service, which is not rebuilt here. It never has an ad loaded, so nothing is
 * ever shown.
 */
public class AdController {

	private boolean enabled;

	public boolean isEnabled(boolean interstitial) {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setPending(boolean pending) {
	}

	public boolean isLoaded(boolean interstitial) {
		return false;
	}

	public void show(boolean interstitial) {
	}

	public void retryIfFailed(boolean interstitial) {
	}
}
