package com.garvator.liverecorder.view.dialog;

/**
 * Holder for one row. ActionSheet reads its fields only when show() lays out the rows.
 */
public class SheetItem {
    final ActionSheet sheet;
    String text;

    SheetItemColor color;
    OnSheetItemClickListener listener;
    int value;

    /**
     * if color is null, SheetItemColor.Black is used
     * @param text title
     * @param color item color
     * @param listener click item callback
     * @param value item value
     */
    public SheetItem(ActionSheet sheet, String text, SheetItemColor color,
                     OnSheetItemClickListener listener,int value) {
        this.sheet = sheet;
        this.text = text;
        this.color = color;
        this.listener = listener;
        this.value = value;
    }

}
