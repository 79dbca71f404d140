package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.util.ReviewStatus;

class StatusSwitchMap {

    static final int[] switchMap = new int[ReviewStatus.values().length];

    static {
        try {
            switchMap[ReviewStatus.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[ReviewStatus.CHECKING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[ReviewStatus.PASS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[ReviewStatus.REJECT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
