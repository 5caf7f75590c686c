package com.sylarel.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's one analytics tracker; BaseAppActivity sets it up before any screen reports.
 */
public class AnalyticsManager {

    // The property's tracking id goes here.
    private static final String TRACKING_ID = "UA-00000000-0";
    private static Tracker mTracker;

    public static synchronized void initializeAnalyticsTracker(Context context) {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(context).newTracker(TRACKING_ID);
        }
    }

    public static void sendScreenView(String screenName) {
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
