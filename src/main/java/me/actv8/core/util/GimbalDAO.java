package me.actv8.core.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the place visits in the app's preferences, as JSON, newest first
 */
public class GimbalDAO {
    private static final String PREFERENCES = "GimbalDAO";
    private static final String EVENTS = "events";

    public static List<GimbalEvent> getEvents(Context context) {
        String json = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(EVENTS, null);
        if (json == null)
            return new ArrayList<>();
        return new Gson().fromJson(json, new TypeToken<List<GimbalEvent>>() { }.getType());
    }

    public static void setEvents(Context context, List<GimbalEvent> events) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(EVENTS, new Gson().toJson(events)).apply();
    }
}
