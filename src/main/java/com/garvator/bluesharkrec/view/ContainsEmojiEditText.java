/*
 * Edit text whose input filter turns each non-empty pure insertion into an emoji span built by
 * EmojiSpanUtils, after first decoding text in the bracketed hex form through EmojiCodec. The
 * static EmojiSpanUtils.pasting flag is set by the context-menu handler before super inserts the
 * text, so the filter, which runs during that insertion, knows whether the text came from a paste.
 * It plugs into MyBaseEditText's filter chain through charSequenceFilter.
 */
package com.garvator.bluesharkrec.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.EmojiCodec;
import com.garvator.liverecorder.util.EmojiSpanUtils;

/**
 * 包含emojiEdit
 */
public class ContainsEmojiEditText extends MyBaseEditText {
    public ContainsEmojiEditText(Context context) {
        super(context);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 过滤表情字符，剔除非法输入
     */
    @Override
    protected CharSequence charSequenceFilter(CharSequence source, int start, int end,
                                                 Spanned dest, int dstart, int dend) {
        SpannableStringBuilder spannableStringBuilder = null;
        // Only pure insertions (dstart == dend) of non-empty text are handled; replacements and
        // deletions return null, which keeps the source text unchanged.
        if (!TextUtils.isEmpty(source) && dstart == dend) {
            String src = source.toString();
            //[0x?????]格式的表情转换
            if (src.matches("\\[0x[0-9a-f]{5}\\]"))
                src = EmojiCodec.decode(EmojiCodec.parse(src));

            // dp转px
            int size = AppUtils.dpToPx(getContext(), 20.0F);
            // Square bounds, 20dp on each side, passed as the size for the emoji drawables.
            Rect rect = new Rect(0, 0, size, size);
            /** 将文字转成可被渲染的表情文字 */
            String faceStr = src;
            //粘贴表情处理
            if (EmojiSpanUtils.pasting) {
                // When pasting, the raw source is used and the bracket decoding above is ignored.
                faceStr = source.toString();
            }
            spannableStringBuilder = EmojiSpanUtils.buildEmojiSpan(getContext(), faceStr, rect, 0);
            String sourceStr = spannableStringBuilder.toString();
            // Returning "" rejects the input, and the base filter then shakes the field. Returning
            // null keeps the source as typed, so results of one char or less are left without
            // spans.
            if (Character.codePointAt(sourceStr, 0) == 58634)
                return "";
            else if (sourceStr.length() <= 1)
                return null;
            return spannableStringBuilder;
        }
        return null;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            // Records whether the coming insert is a paste, because the filter reads this flag
            // while super performs it. Any other menu item clears the flag.
            EmojiSpanUtils.pasting = true;
        } else {
            EmojiSpanUtils.pasting = false;
        }
        return super.onTextContextMenuItem(id);
    }

}
