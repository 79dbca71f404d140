// Stand-in for the livepush library (not served by any registry): the MediaProjection client of
// API 21+; the screen capture and encoding are the device's and are not rebuilt.
package com.lanlabex.livepush;

import android.content.Context;
import android.media.projection.MediaProjection;

public class LollipopRecordClientImpl extends AbstractRecordClient {
	public LollipopRecordClientImpl(LivePushOptions options, MediaProjection projection, Context context) {
		super(options);
	}
}
