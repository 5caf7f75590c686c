/*
 * Shows a home screen of nine image tiles, and one onClick routes every tile click by view id. The
 * quiz and favorites tiles open their own activities. The people, basics, emergency and food tiles
 * open CategoryActivity, passing a category name from string resources in the "catParam" extra.
 * The business, travel and shop tiles construct a HelpUtils.CustomWebViewClientPro instead. The
 * options menu adds a search action, and the activity's start and stop are reported to Google
 * Analytics.
 */
package com.sylarel.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.sylarel.R;
import com.sylarel.utils.AnalyticsManager;
import com.sylarel.utils.HelpUtils;

public class HomeActivity extends BaseAppActivity implements View.OnClickListener {
    /**
     * Set in onCreate, before the options menu can be used; the search item needs it to start
     * SearchableActivity.
     */
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this;

        AnalyticsManager.sendScreenView("HomeActivity");

        // One local is reused for all nine tiles, because after the listener is set the reference
        // is not needed again.
        ImageView iv = findViewById(R.id.grid_quiz);
        iv.setOnClickListener(this);

        iv = findViewById(R.id.grid_favorites);
        iv.setOnClickListener(this);

        iv = findViewById(R.id.grid_travel);
        iv.setOnClickListener(this);

        iv = findViewById(R.id.grid_business);
        iv.setOnClickListener(this);

        iv = findViewById(R.id.grid_basics);
        iv.setOnClickListener(this);

        iv = findViewById(R.id.grid_food);
        iv.setOnClickListener(this);

        iv = findViewById(R.id.grid_emergency);
        iv.setOnClickListener(this);

        iv = findViewById(R.id.grid_shop);
        iv.setOnClickListener(this);

        iv = findViewById(R.id.grid_people);
        iv.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each tile's id is read back through findViewById, which gives its R.id value. The checks
        // are separate ifs, but the ids differ, so only one branch runs per click.
        if (v.getId() == findViewById(R.id.grid_favorites).getId()) {
            startActivity(new Intent(this, FavoritesActivity.class));
        }
        if (v.getId() == findViewById(R.id.grid_quiz).getId()) {
            startActivity(new Intent(this, QuizActivity.class));
        }
        if (v.getId() == findViewById(R.id.grid_business).getId()) {
            // These three tiles only construct a HelpUtils.CustomWebViewClientPro with this
            // activity and keep no reference to it. Whatever happens next is up to that class.
            new HelpUtils.CustomWebViewClientPro(this);
        }
        if (v.getId() == findViewById(R.id.grid_travel).getId()) {
            new HelpUtils.CustomWebViewClientPro(this);
        }

        if (v.getId() == findViewById(R.id.grid_people).getId()) {
            Intent intent = new Intent(this, CategoryActivity.class);
            intent.putExtra("catParam", getResources().getString(R.string.people));
            startActivity(intent);
        }
        if (v.getId() == findViewById(R.id.grid_basics).getId()) {
            Intent intent = new Intent(this, CategoryActivity.class);
            intent.putExtra("catParam", getResources().getString(R.string.basics));
            startActivity(intent);
        }

        if (v.getId() == findViewById(R.id.grid_emergency).getId()) {
            Intent intent = new Intent(this, CategoryActivity.class);
            // The emergency tile passes the R.string.doctor text as its category.
            intent.putExtra("catParam", getResources().getString(R.string.doctor));
            startActivity(intent);
        }

        if (v.getId() == findViewById(R.id.grid_shop).getId()) {
            new HelpUtils.CustomWebViewClientPro(this);

        }

        if (v.getId() == findViewById(R.id.grid_food).getId()) {
            Intent intent = new Intent(this, CategoryActivity.class);
            intent.putExtra("catParam", getResources().getString(R.string.food_drink));
            startActivity(intent);
        }

    }

    @Override
    protected String getCurrentActivity() {
        // Returns the same label that onCreate sends as the screen view.
        return "HomeActivity";
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Start is reported after super.onStart and stop before super.onStop, so the reported span
        // lies inside the visible period.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            case R.id.menu_search:
                // Returning true marks the search item as handled; any other item falls through to
                // the base class.
                startActivity(new Intent(mContext,SearchableActivity.class));
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }


}
