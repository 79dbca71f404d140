/*
 * Listens for the gallery item in the action sheet: any click starts ImagePicker's gallery crop
 * flow on the stored activity, ignoring position and item id.
 */
package com.garvator.liverecorder.util;

import android.app.Activity;

import com.garvator.liverecorder.view.dialog.OnSheetItemClickListener;

class GalleryClickListener implements OnSheetItemClickListener
{
	final ImagePicker picker;
	final Activity activity;
	
	GalleryClickListener(ImagePicker imagePicker, Activity act)
	{
		this.picker = imagePicker;
		this.activity = act;
	}

	@Override
	public void onItemClick(int position, int itemId)
	{
		ImagePicker.getInstance().cropPhoto(activity);
	}
	
};
