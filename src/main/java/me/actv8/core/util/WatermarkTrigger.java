package me.actv8.core.util;

public class WatermarkTrigger {

    /** hands back the text it is given */
    public static String getParams(String text) {
        return text;
    }
}
