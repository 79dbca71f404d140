/*
 * Base class for overlay panels that are placed through a WindowManager. The constructor reads the
 * screen size, inflates the subclass layout and binds its injected fields. It then calls initView,
 * initListener and addView in that order. show and hide only switch the root view between VISIBLE
 * and GONE.
 */
package com.garvator.bluesharkrec.view.floatview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

public abstract class AbstractFloatViewControl implements FloatViewInterface, OnFloatViewUpdateListener {
	protected WindowManager windowManager;
	protected View layout;
	protected Context context;
	protected int screenWidth,screenHeight; 
	
	/**
	 * The hooks run inside this constructor, before any subclass field initializers. A subclass
	 * initializer therefore overwrites whatever a hook stored in that field.
	 */
	public AbstractFloatViewControl(Context c,WindowManager w) {
		windowManager = w;
		context = c;
		getScreenParams();
		createLayout();
		initView();
		initListener();
		addView();
	}

	protected abstract void initView();

	protected abstract void initListener();

	protected abstract int getLayoutId();

	/**
	 * Inflating with a null root leaves the layout without parent params, so addView must supply
	 * window params. Injection must come before initView and initListener, which read the bound
	 * fields.
	 */
	private void createLayout() {
		LayoutInflater inflater = LayoutInflater.from(context);
		layout = inflater.inflate(getLayoutId(), null);
		ButterKnife.inject(this, layout);
	}
	
	@Override
	public void updateView(){}

	@Override
	public void hide() {
		if(layout.getVisibility()!=View.GONE){
			layout.setVisibility(View.GONE);
		}
	}

	@Override
	public void show() {
		if(layout.getVisibility()!=View.VISIBLE){
			layout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean isShown() {
		return layout.isShown();
	}
	
	/**
	 * Reads the pixel size of the default display once, at construction; it is not read again on
	 * rotation.
	 */
	private void getScreenParams(){
		DisplayMetrics dm = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}
}
