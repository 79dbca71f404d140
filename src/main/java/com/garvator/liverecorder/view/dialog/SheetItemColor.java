/*
 * Text colours for sheet rows; each holds a hex string that layoutItems passes to
 * Color.parseColor.
 */
package com.garvator.liverecorder.view.dialog;

public enum SheetItemColor {
    Black("#000000"), Red("#FD4A2E"), Yello("#ff9000"), COLOR666("#666666");

    private String colorHex;

    SheetItemColor(String colorHex) {
        this.colorHex = colorHex;
    }

    public String getColorHex() {
        return colorHex;
    }
}
