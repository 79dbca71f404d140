package com.garvator.liverecorder.view.dialog;

/**
 * Final step of the chain. Each show call builds and shows a new CustomDialog.
 */
public interface DialogShower {
    CustomDialog show();

    CustomDialog show(int type);
}
