package com.caltelin.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Holds the app's preferences ("caltelin_pref") for every screen, the id of this install under
 * "device_id", and the intro slider's first-launch flag.
 */
public class AppConstants {

    public static SharedPreferences sharedpreferences;
    public static SharedPreferences.Editor editor;

    private static final String FIRST_LAUNCH = "is_first_time_launch";

    public AppConstants(Context context) {
        sharedpreferences = context.getSharedPreferences("caltelin_pref", Context.MODE_PRIVATE);
        editor = sharedpreferences.edit();
        if (!sharedpreferences.contains("device_id")) {
            editor.putString("device_id", UUID.randomUUID().toString()).apply();
        }
    }

    public boolean firstLaunch() {
        return sharedpreferences.getBoolean(FIRST_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(FIRST_LAUNCH, isFirstTime).apply();
    }
}
