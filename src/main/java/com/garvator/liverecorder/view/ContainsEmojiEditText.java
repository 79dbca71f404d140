/*
 * Edit text whose input filter turns inserted text into emoji spans sized 20 dp square. A paste
 * sets the shared EmojiSpanUtils.pasting flag around the base paste handling, so the filter spans
 * the raw pasted text instead of the decoded one.
 */
package com.garvator.liverecorder.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garvator.bluesharkrec.view.MyBaseEditText;
import com.garvator.liverecorder.util.AppUtils;
import com.garvator.liverecorder.util.EmojiCodec;
import com.garvator.liverecorder.util.EmojiSpanUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContainsEmojiEditText extends MyBaseEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CharSequence charSequenceFilter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only non-empty insertions at a caret, where dstart equals dend, are filtered. Replacing
        // a selection returns null, which keeps the source unchanged.
        if(!TextUtils.isEmpty(source) && dstart == dend) {
            String content = source.toString();
            Pattern p = Pattern.compile("\\[0x[0-9a-f]{5}\\]");
            Matcher m = p.matcher(content);
            // matches needs the whole source to be one code, so "[0xabcde]" alone is decoded,
            // while the same code with text around it stays as typed.
            if (m.matches()){
                content = EmojiCodec.decode(EmojiCodec.parse(content));
            }

            // Each emoji span is drawn in a square 20 dp on a side, converted to pixels for this
            // context.
            int size = AppUtils.dpToPx(getContext(), 20.0F);
            Rect bounds = new Rect(0, 0, size, size);
            String text;
            if(EmojiSpanUtils.pasting){
                text = source.toString();
            }else{
                text = content;
            }
            SpannableStringBuilder span = EmojiSpanUtils.buildEmojiSpan(getContext(), text, bounds, 0);
            String spanText = span.toString();
            int codePoint = Character.codePointAt(spanText, 0);
            // a lone placeholder character is replaced by nothing
            if (codePoint == 58634) {
                return "";
            }
            // A result of one character or fewer passes through unchanged by returning null;
            // longer results replace the input with the span.
            if (spanText.length() <= 1) {
                return null;
            }
            return span;
        }
        return null;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The flag is static, so it is shared by every instance. It holds only while the paste
        // runs, so input after a paste is decoded again.
        if(id == android.R.id.paste){
            EmojiSpanUtils.pasting = true;
        }else{
            EmojiSpanUtils.pasting = false;
        }
        // The pasted text passes through the filter during this call, while the flag is set.
        boolean handled = super.onTextContextMenuItem(id);
        EmojiSpanUtils.pasting = false;
        return handled;
    }

}
