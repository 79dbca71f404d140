/*
 * Holds the single ShareDialog instance, which is created when getInstance first loads this class.
 */
package com.garvator.liverecorder.socialize;

class ShareDialogHolder {
    static final ShareDialog instance = new ShareDialog();
}
