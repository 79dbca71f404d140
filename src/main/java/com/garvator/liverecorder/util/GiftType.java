package com.garvator.liverecorder.util;

/**
 * Gift catalogue keyed by gift id. The pattern is the text that stands for the gift in a chat row
 * and the suffix of its mipmap "gift_" image.
 */
public enum GiftType {
    XIAMI("00000000000000000000000000000001", "xiami"),
    XIAWAN("00000000000000000000000000000002", "xiawan");

    private final String key;
    private final String pattern;

    GiftType(String key, String pattern) {
        this.key = key;
        this.pattern = pattern;
    }

    public String getKey() {
        return key;
    }

    public String getPattern() {
        return pattern;
    }

    /**
     * The text shown for a gift id; empty for an unknown id.
     */
    public static String getGiftName(String giftId) {
        for (GiftType item : values()) {
            if (item.key.equals(giftId)) {
                return item.pattern;
            }
        }
        return "";
    }
}
