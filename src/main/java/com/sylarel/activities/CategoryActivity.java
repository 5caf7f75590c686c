package com.sylarel.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.sylarel.R;
import com.sylarel.adapters.CustCursorAdapter;
import com.sylarel.database.DbHelper;
import com.sylarel.utils.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Phrases of the category given as the "catParam" extra; the spinner narrows them to one
 * subcategory, its first entry being the whole category.
 */
public class CategoryActivity extends BaseAppActivity implements CustCursorAdapter.AdapterCallback,
        AdapterView.OnItemSelectedListener {

    protected DbHelper db;
    public String category_param;
    // The chosen subcategory, or null for the whole category
    String subcat_param;
    private ListView listView;
    private CustCursorAdapter adapter;

    /**
     * Called back by CustCursorAdapter; the interstitial shows only once it has loaded.
     */
    @Override
    public void onMethodCallback() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_list);

        category_param = getCategory();
        db = new DbHelper(this);

        Toolbar toolbar = getActionBarToolbar();
        setTitle(category_param);
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        AnalyticsManager.sendScreenView(category_param);

        listView = findViewById(R.id.list_view);
        setupList();
    }

    /**
     * Fills the spinner with the category and its subcategories; picking one shows its phrases.
     */
    protected void setupList() {
        // The subcategory cursor has no _id, so it is read into strings for an ArrayAdapter.
        List<String> items = new ArrayList<>();
        items.add(category_param);
        Cursor subCats = db.selectDistinctSubCats(category_param);
        while (subCats.moveToNext()) {
            items.add(subCats.getString(0));
        }
        subCats.close();

        Spinner spinner = findViewById(R.id.spinner);
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, items));
        // The spinner reports its first selection once laid out, which shows the list.
        spinner.setOnItemSelectedListener(this);
    }

    protected String getCategory() {
        return getIntent().getStringExtra("catParam");
    }

    protected Cursor query() {
        if (subcat_param == null) {
            return db.selectAllbyCategory(category_param);
        }
        return db.selectAllbySubCat(category_param, subcat_param);
    }

    void showList() {
        adapter = new CustCursorAdapter(this, query(), 0);
        listView.setAdapter(adapter);

        // Re-queries on data changes and swaps the cursor into the same adapter, closing the old
        // one, so a star shows its new state and the list stays in place.
        adapter.setOnDataChangeListener(new CustCursorAdapter.OnDataChangeListener() {
            @Override
            public void onDataChanged() {
                adapter.changeCursor(query());
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        subcat_param = position == 0 ? null : (String) parent.getItemAtPosition(position);
        showList();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    protected boolean getIsAdsVisible() {
        return true;
    }
}
