// Stand-in for the livepush library (not served by any registry): the push events a caller listens to.
package com.lanlabex.livepush;

public interface LivePushListener {
	void onStart();

	void onStop();

	void onNetError();

	void onOtherError(int errorCode);
}
