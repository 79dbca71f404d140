/*
 * Base for a floating panel added straight to the WindowManager. The constructor reads the display
 * size, inflates the subclass layout and injects its annotated view fields, then calls onInit,
 * onBindViews and addToWindow in that order. show and hide only switch the root view between
 * VISIBLE and GONE, and the window itself stays added.
 */
package com.garvator.liverecorder.view.floatview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import org.xutils.x;

public abstract class BaseFloatView implements FloatWindow,LayoutUpdater{
    protected View view;
    protected WindowManager windowManager;
    protected Context context;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Subclass hooks run inside this constructor, before the subclass's own field initializers, so
     * a subclass field with an initializer is reset after these calls. The order matters: onInit
     * and onBindViews use injected views, and addToWindow needs both the view and the screen size.
     */
    public BaseFloatView(Context context,WindowManager windowManager){
        this.windowManager = windowManager;
        this.context = context;
        initScreenSize();
        inflateView();
        onInit();
        onBindViews();
        addToWindow();
    }

    private void inflateView() {
        view = LayoutInflater.from(context).inflate(getLayoutId(),null);
        x.view().inject(this,view);
    }

    protected abstract void onInit();

    protected abstract void onBindViews();

    protected abstract int getLayoutId();


    @Override
    public void hide() {
         if(view.getVisibility()!=View.GONE){
             view.setVisibility(View.GONE);
         }
    }

    @Override
    public void show() {
        if(view.getVisibility()!=View.VISIBLE){
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isVisible() {
        // isShown is false when the view or any ancestor is not VISIBLE, or when it is not
        // attached to a window.
        return view.isShown();
    }

    private void initScreenSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
    }
}
