package com.sylarel.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.sylarel.R;
import com.sylarel.utils.AnalyticsManager;

/**
 * Base of every screen: sets up analytics, creates the interstitial (loaded only on screens that
 * show ads) and makes the layout's toolbar the action bar.
 */
public abstract class BaseAppActivity extends AppCompatActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    protected InterstitialAd mInterstitialAd;
    private Toolbar mActionBarToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsManager.initializeAnalyticsTracker(this);

        mInterstitialAd = new InterstitialAd(this);
        if (getIsAdsVisible()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getActionBarToolbar();
    }

    /**
     * The layout's toolbar, made the support action bar on the first call.
     */
    protected Toolbar getActionBarToolbar() {
        if (mActionBarToolbar == null) {
            mActionBarToolbar = findViewById(R.id.toolbar);
            if (mActionBarToolbar != null) {
                setSupportActionBar(mActionBarToolbar);
            }
        }
        return mActionBarToolbar;
    }

    protected String getCurrentActivity() {
        return getClass().getSimpleName();
    }

    protected int getIsNavVisible() {
        return 0;
    }

    protected boolean getIsAdsVisible() {
        return false;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}
