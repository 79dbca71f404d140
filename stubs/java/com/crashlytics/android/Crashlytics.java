// Stand-in for Crashlytics (not served by any registry): the kit, reporting nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
