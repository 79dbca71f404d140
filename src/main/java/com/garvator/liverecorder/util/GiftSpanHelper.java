/*
 * Replaces gift keywords inside chat text with gift images. addGiftSpans looks up the GiftType for
 * a gift id and finds every match of its pattern in the builder. For each match it asks
 * addGiftSpan to cover the matched text with an ImageSpan, built from the mipmap resource named
 * after the pattern.
 */
package com.garvator.liverecorder.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GiftSpanHelper {
    /**
     * Filled once at class load from every GiftType value, keyed by getKey(); gift names are
     * looked up here.
     */
    private static HashMap<String, GiftType> giftTypes = new HashMap<>();
    static {
        for (GiftType item : GiftType.values()) {
            giftTypes.put(item.getKey(), item);
        }
    }
    public static void addGiftSpans(Context context, SpannableStringBuilder sb, Rect imageRect, int verticalAlignment, String giftId) {
        String giftPattern = giftTypes.get(giftId).getPattern();
        if (giftPattern != null) {
            String sbStr = sb.toString();
            // Matching runs over a snapshot string; setting spans does not change the text, so the
            // match offsets stay valid for the builder.
            Matcher matcher = Pattern.compile(giftPattern).matcher(sbStr);
            while (matcher.find()) {
                // The pattern itself is passed as the name, so a pattern "rose" looks up the
                // mipmap gift_rose.
                addGiftSpan(context, sb, imageRect, verticalAlignment, matcher.start(), matcher.end(), giftPattern);
                Logger.d("sb:"+sb+"  start:"+matcher.start()+"  end:"+matcher.end());
            }

        }
    }

    public static boolean addGiftSpan(Context context, SpannableStringBuilder sb, Rect imageRect, int verticalAlignment, int start, int end, String text) {
        int rId = getGiftResId(context, text);
        // getIdentifier returns 0 when no such resource exists, so an unknown name adds no span
        // and returns false.
        if (rId != 0) {
            ImageSpan span = createImageSpan(context, rId, imageRect, verticalAlignment);
            if (span != null) {
                // Exclusive on both ends, so text inserted at either edge of a match is not
                // covered by the image.
                sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return true;
            }
        }
        return false;
    }

    public static ImageSpan createImageSpan(Context context, int rId, Rect imageRect, int verticalAlignment) {
        ImageSpan span = null;
        try {
            Drawable drawable = context.getResources().getDrawable(rId);
            // A null or zero-sized rect leaves the drawable's own bounds unchanged.
            if (imageRect != null && imageRect.height() != 0 && imageRect.width() != 0) {
                drawable.setBounds(imageRect);
            }
            span = new ImageSpan(drawable, verticalAlignment);
        } catch (Exception e) {
        }
        // Null when loading the drawable threw; addGiftSpan treats that as no span.
        return span;
    }

    public static int getGiftResId(Context context, String giftName) {
        String resStr = "gift_" + giftName;
        return context.getResources().getIdentifier(resStr, "mipmap", context.getPackageName());
    }

}
