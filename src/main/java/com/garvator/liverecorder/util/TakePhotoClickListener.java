/*
 * Listens for the camera item in the action sheet: any click calls openCamera on the ImagePicker
 * singleton for the stored activity, ignoring position and item id.
 */
package com.garvator.liverecorder.util;

import android.app.Activity;

import com.garvator.liverecorder.view.dialog.OnSheetItemClickListener;

class TakePhotoClickListener implements OnSheetItemClickListener
{
	final ImagePicker picker;
	final Activity activity;

	TakePhotoClickListener(ImagePicker imagePicker, Activity act)
	{
		this.picker = imagePicker;
		this.activity = act;
	}

	@Override
	public void onItemClick(int position, int itemId)
	{
		ImagePicker.getInstance().openCamera(activity);
	}
	
};
