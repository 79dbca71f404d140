// Stand-in for the livepush library (not served by any registry): the push settings. The native
// stand-in reads the field url; orientation and resolution would set the device encoder, not rebuilt.
package com.lanlabex.livepush;

public class LivePushOptions {
	public final String url;

	public LivePushOptions(String url, boolean landscape, String resolution) {
		this.url = url;
	}
}
