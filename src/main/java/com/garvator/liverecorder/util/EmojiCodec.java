package com.garvator.liverecorder.util;

import android.content.Context;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

/**
 * Emoji text form "[0x" + 5 hex digits + "]" to code point to character, and emoji image spans
 * from mipmap "emoji_" plus the hex code point.
 */
public class EmojiCodec {

	/** "[0x1f604]" -> 0x1f604 */
	public static int parse(String text) {
		return Integer.parseInt(text.substring(3, text.length() - 1), 16);
	}

	public static String decode(int codePoint) {
		return new String(Character.toChars(codePoint));
	}

	/** Emoji without an image stay text. */
	public static void addEmojiSpans(Context context, SpannableStringBuilder sb, Rect bounds, int verticalAlignment) {
		for (int i = 0; i < sb.length(); ) {
			int codePoint = Character.codePointAt(sb, i);
			int end = i + Character.charCount(codePoint);
			if (Character.isSupplementaryCodePoint(codePoint)) {
				int resId = context.getResources().getIdentifier("emoji_" + Integer.toHexString(codePoint), "mipmap", context.getPackageName());
				ImageSpan span = resId == 0 ? null : GiftSpanHelper.createImageSpan(context, resId, bounds, verticalAlignment);
				if (span != null) {
					sb.setSpan(span, i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			i = end;
		}
	}
}
