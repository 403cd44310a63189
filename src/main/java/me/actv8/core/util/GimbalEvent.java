package me.actv8.core.util;

import java.util.Date;

/**
 * A place visit: entered or left, the place, when
 */
public class GimbalEvent {

    public enum TYPE {
        PLACE_ENTER, PLACE_EXIT
    }

    public final TYPE type;
    public final String placeName;
    public final long time;

    public GimbalEvent(TYPE type, String placeName, Date date) {
        this.type = type;
        this.placeName = placeName;
        this.time = date.getTime();
    }
}
