/*
 * Keyboard helpers: hiding the soft keyboard for a view's window and spotting an Enter key press.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtil {

	public static void hideKeyboard(Context context, View view) {
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 回车键按下 */
	public static boolean isEnterKey(int actionId, KeyEvent event) {
		// Only the key event decides, so actionId is ignored and the event must not be null.
		return event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
	}
}
