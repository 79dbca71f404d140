/*
 * Builds styled text in which each emoji that has a mipmap image is shown as that image.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;

public class EmojiSpanUtils {

	/** 正在粘贴（由输入框的上下文菜单设置） */
	public static boolean pasting;

	/**
	 * Copies the text into a new builder; EmojiCodec then adds the image spans to it in place.
	 */
	public static SpannableStringBuilder buildEmojiSpan(Context context, String text, Rect bounds, int verticalAlignment) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text);
		EmojiCodec.addEmojiSpans(context, sb, bounds, verticalAlignment);
		return sb;
	}
}
