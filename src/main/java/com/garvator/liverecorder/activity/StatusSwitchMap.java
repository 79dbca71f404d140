/*
 * Maps each AuditStatus constant, by ordinal, to a fixed case number from 1 to 4. The array is
 * sized from values(), so any other constant keeps the default 0.
 */
package com.garvator.liverecorder.activity;

import com.garvator.liverecorder.util.AuditStatus;

class StatusSwitchMap {

    static final int[] switchMap = new int[AuditStatus.values().length];

    static {
        // A NoSuchFieldError, thrown if a named constant is absent at run time, is swallowed so
        // the remaining entries are still filled.
        try {
            switchMap[AuditStatus.UNKNOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[AuditStatus.CHECKING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[AuditStatus.PASS.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            switchMap[AuditStatus.REJECT.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
