// Stand-in for the livepush library (not served by any registry): the root screen-capture client of
// API 18-20; the capture itself is the device's and is not rebuilt.
package com.lanlabex.livepush;

public class RootRecordClientImpl extends AbstractRecordClient {
	public RootRecordClientImpl(LivePushOptions options) {
		super(options);
	}
}
