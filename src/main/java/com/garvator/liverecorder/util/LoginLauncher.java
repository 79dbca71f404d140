/*
 * Logs the user out locally and opens the login screen with an id extra.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.content.Intent;

import com.garvator.liverecorder.activity.LoginActivity;

public class LoginLauncher {

	/** 清除token并打开登录页，传入指定id */
	public static void launch(Context context, int id) {
		// Storing null removes the token key. Later reads then fall back to their default, and
		// appendToken stops adding a token.
		PrefsUtil.saveString(context, "token", null);

		Intent i = new Intent(context, LoginActivity.class);
		i.putExtra("id", id);
		context.startActivity(i);
	}

	/** 清除token并打开登录页，id为-99 */
	public static void launch(Context context) {
		PrefsUtil.saveString(context, "token", null);

		Intent i = new Intent(context, LoginActivity.class);
		i.putExtra("id", -99);
		context.startActivity(i);
	}
}
