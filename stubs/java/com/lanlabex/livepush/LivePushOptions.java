// Stand-in for the livepush library (not served by any registry): the push settings; the native
// stand-in reads the field url.
package com.lanlabex.livepush;

public class LivePushOptions {
	public final String url;
	public final boolean landscape;
	public final String resolution;

	public LivePushOptions(String url, boolean landscape, String resolution) {
		this.url = url;
		this.landscape = landscape;
		this.resolution = resolution;
	}
}
