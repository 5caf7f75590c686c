package com.sylarel.activities;

import android.database.Cursor;
import android.view.View;

import com.sylarel.R;

/**
 * The starred phrases: a CategoryActivity without the subcategory spinner; a row whose star is
 * cleared leaves the list on the re-query.
 */
public class FavoritesActivity extends CategoryActivity {

    @Override
    protected void setupList() {
        findViewById(R.id.spinner).setVisibility(View.GONE);
        showList();
    }

    @Override
    protected String getCategory() {
        return getResources().getString(R.string.favorites);
    }

    @Override
    protected Cursor query() {
        return db.selectFavorites();
    }
}
