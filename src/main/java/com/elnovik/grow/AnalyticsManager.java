package com.elnovik.grow;

import android.util.Log;

import java.util.Arrays;

// No analytics service is reached: each event goes to the log with its parameters.
public class AnalyticsManager {
    private static final String TAG = "AnalyticsManager";

    public static void log(String event, EventParameter... parameters) {
        Log.i(TAG, event + " " + Arrays.toString(parameters));
    }

    public static void logRevenue(String event, String revenue) {
        Log.i(TAG, event + " revenue=" + revenue);
    }
}
