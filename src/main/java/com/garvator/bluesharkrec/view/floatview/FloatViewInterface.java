/*
 * Contract that the overlay controls implement: addView attaches the view, show and hide switch
 * it, isShown queries it and updateView refreshes it.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.view.View;

public interface FloatViewInterface {
	
	View getView();
	
	void addView();
	
	void setOnClickListener(View.OnClickListener listener);
	
	void setOnTouchListener(View.OnTouchListener listener);
	
	void hide();
	
	void show();
	
	boolean isShown();
	
	void updateView();

}
