package com.garvator.liverecorder.view.dialog;

/**
 * Final step of the chain. The first show call builds the CustomDialog; each call shows it.
 */
public interface DialogShower {
    CustomDialog show();

    CustomDialog show(int type);
}
