/*
 * Holds the single SocializeManager, created when this class is initialized.
 */
package com.garvator.liverecorder.socialize;

class SocializeManagerHolder {
    static SocializeManager instance = new SocializeManager();
}
