// Stand-in for the Mobile Ads interstitial (Google Play services, served by no registry here): no
// ad is fetched or drawn; it logs what it is asked, and once loaded it stays loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "InterstitialAd";
    private final Context mContext;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void loadAd(AdRequest request) {
        mLoaded = true;
        Log.d(TAG, "load for " + mContext.getClass().getSimpleName());
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        Log.d(TAG, "show on " + mContext.getClass().getSimpleName());
    }
}
