/*
 * Abstract edit text that replaces its input filters at construction with a chain. The chain
 * starts with an optional length limit read from the filters already set, then one filter that
 * refuses insertions at full length and hands all other input to the overridable
 * charSequenceFilter. An empty result from either check starts a horizontal shake animation.
 * Subclasses change input only through charSequenceFilter, and the default returns the source
 * unchanged.
 */
package com.garvator.bluesharkrec.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 基本功能编辑框
 */
public abstract class MyBaseEditText extends EditText {
    private static final long ANIMATION_DURATION = 1000;
    private static final int ANIMATION_SHAKE_TIMES = 5;
    /**
     * Limit found by getMaxLength; 0 means no limit.
     */
    private int maxLen;

    public MyBaseEditText(Context context) {
        super(context);
        init();
    }

    public MyBaseEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Must run before initFilters, because setFilters there replaces every existing filter,
        // including any LengthFilter set from layout attributes.
        maxLen = this.getMaxLength();
        initFilters();
    }

    /**
     * 初始化过滤器
     */
    private void initFilters() {
        List<InputFilter> list = new ArrayList<InputFilter>();
        if (maxLen > 0) {
            // Re-added so the limit survives the replacement. It comes first in the array, so it
            // runs before the custom filter.
            list.add(new InputFilter.LengthFilter(maxLen));
        }
        list.add(new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Input at full length is refused here, before the subclass sees it.
                if (blockAtMaxLength(dest.toString(), source.toString(), dstart, dend)) {
                    return "";
                }

                CharSequence filtered = charSequenceFilter(source, start, end, dest, dstart, dend);
                // Empty text means rejected and shakes the field. Null means accept unchanged, so
                // it does not shake.
                if (filtered != null && filtered.length() == 0)
                    startShakeAnimation();
                return filtered;
            }

        });

        InputFilter[] filters = new InputFilter[list.size()];
        for (int i = 0; i < list.size(); i++) {
            filters[i] = list.get(i);
        }
        this.setFilters(filters);
    }

    /**
     * 利用反射机制得到EditText控件的设定的最大文字长度
     */
    private int getMaxLength() {
        int maxLength = 0;
        try {
            InputFilter[] filters = this.getFilters();
            for (InputFilter filter : filters) {
                Class<?> c = filter.getClass();
                // Matched by class name, then the private mMax field is read by reflection. If
                // several length filters exist, the last one wins, and any failure is printed and
                // leaves 0.
                if (c.getName().equals("android.text.InputFilter$LengthFilter")) {
                    Field[] f = c.getDeclaredFields();
                    for (Field fi : f) {
                        if (fi.getName().equals("mMax")) {
                            fi.setAccessible(true);
                            maxLength = (Integer) fi.get(filter);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxLength;
    }

    final boolean blockAtMaxLength(String dest, String source, int dstart, int dend) {
        if (!TextUtils.isEmpty(dest) || !TextUtils.isEmpty(source)) {
            boolean isReplace = (dstart < dend);
            // Blocks only a pure insertion when dest already holds maxLen chars. For example, with
            // maxLen 10 and 10 chars present, typing a char is refused and the field shakes, while
            // replacing a selection still passes.
            if (maxLen > 0 && (dest.length() + source.length()) >= maxLen && !isReplace && dest.length() >= maxLen) {
                startShakeAnimation();
                return true;
            }
        }
        return false;
    }

    final void startShakeAnimation() {
        startAnimation(shakeAnimation(ANIMATION_SHAKE_TIMES));
    }

    /**
     * 抖动动画
     */
    private Animation shakeAnimation(int counts) {
        // CycleInterpolator(5) makes the 10-pixel shift swing back and forth five times over the
        // 1000 ms duration.
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setInterpolator(new CycleInterpolator(counts));
        shake.setDuration(ANIMATION_DURATION);
        return shake;
    }

    /**
     * Hook for subclasses: return null to keep the source, "" to reject it (which shakes), or
     * replacement text.
     */
    protected CharSequence charSequenceFilter(CharSequence source, int start, int end,
                                                 Spanned dest, int dstart, int dend) {
        return source;
    }
}
