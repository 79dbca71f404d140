/*
 * Gives one shared manager, held by SocializeManagerHolder, that builds a share sender bound to an
 * activity from a numeric type and keeps the last one built.
 */
package com.garvator.liverecorder.socialize;

import android.app.Activity;

public final class SocializeManager {

    /**
     * Replaced on each createHandler call, so it holds only the most recent sender.
     */
    private ShareSender handler;

    /**
     * Package-private, so code outside the package reaches the manager through getInstance.
     */
    SocializeManager() {

    }

    public static SocializeManager getInstance() {
        return SocializeManagerHolder.instance;
    }

    /**
     * Type 1 builds a WeixinShare; 2 and every other value, such as 0 or 5, build a WeiboShare.
     */
    public ShareSender createHandler(int type, Activity activity) {
        switch (type) {
            case 1:
                handler = new WeixinShare(activity);
                break;
            case 2:
                handler = new WeiboShare(activity);
                break;
            default:
                handler = new WeiboShare(activity);
                break;
        }
        return handler;
    }
}
