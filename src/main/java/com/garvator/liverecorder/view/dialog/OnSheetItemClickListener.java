/*
 * Receives a sheet row's 1-based position and the value given to addItem.
 */
package com.garvator.liverecorder.view.dialog;

public interface OnSheetItemClickListener {
	void onItemClick(int position, int value);
}
