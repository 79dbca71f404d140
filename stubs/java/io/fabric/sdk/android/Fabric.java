// Stand-in for Fabric (not served by any registry): no crash reporting service is started.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
