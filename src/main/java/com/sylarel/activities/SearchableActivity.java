/*
 * Runs a search screen whose results list is driven by a SearchView in the toolbar menu. Each
 * typed change or submit cleans the text, stores it in searchStr, and queries
 * DbHelper.selectAllFromSearch with the lowercased term. The result replaces the adapter with a
 * new CustCursorAdapter, and the previous cursor is closed. Each new adapter gets a data-change
 * listener that reruns the query for the stored searchStr into that same adapter. Closing the
 * SearchView leaves the screen through onBackPressed, and the adapter callback shows an
 * interstitial ad when one is loaded.
 */
package com.sylarel.activities;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.sylarel.R;
import com.sylarel.adapters.CustCursorAdapter;
import com.sylarel.database.DbHelper;

public class SearchableActivity extends BaseAppActivity implements View.OnClickListener,
        CustCursorAdapter.AdapterCallback {

    private static final String SCREEN_LABEL = "Search";
    private DbHelper db;
    /**
     * Holds the last term after all replacements, so a re-query on data change repeats the same
     * search. The constructor starts it empty.
     */
    public String searchStr;
    Context mContext;
    private ListView listView;
    private CustCursorAdapter adapter;
    SearchView mSearchView = null;
    String mQuery = "";

    @Override
    public void onMethodCallback() {
        // Shows the interstitial only once it has finished loading; otherwise the callback does
        // nothing.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public SearchableActivity() {
        searchStr = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_results);

        listView = findViewById(R.id.list_view_search);

        Toolbar toolbar = getActionBarToolbar();
        toolbar.setTitle(R.string.search);
        toolbar.setNavigationIcon(R.drawable.ic_up);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mContext = this;
        // Created here, before the menu exists, so both query listeners can use it.
        db = new DbHelper(mContext);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.search, menu);
        final MenuItem searchItem = menu.findItem(R.id.search_a);

        if (searchItem != null) {
            // The searchable configuration is looked up through SearchManager for this activity's
            // component.
            SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
            final SearchView view = (SearchView) searchItem.getActionView();
            mSearchView = view;

            if(view != null) {
                view.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
                // Not iconified means the field opens expanded and ready for typing, rather than
                // as an icon.
                view.setIconified(false);

                view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    // Does the same cleanup and query as onQueryTextChange below, and also takes
                    // focus off the field.
                    public boolean onQueryTextSubmit(String newText) {
                                // Queries that cannot be used are replaced by a term that matches nothing
                                if (newText.isEmpty() || newText.contains("%")
                                        || newText.contentEquals(" ") || newText.contentEquals("\'")) {
                                    // This check runs before the replacements, so a lone space or
                                    // a lone quote is caught here rather than turned into % or ''.
                                    newText = "PPPPPQQ";
                                }

                                if (newText.contains(" ")) {
                                    // Every space becomes %, so "good day" becomes "good%day".
                                    newText = newText.replace(" ", "%");

                                }

                                if (newText.contains("'")) {
                                    // Each single quote is doubled, so "it's" becomes "it''s".
                                    newText = newText.replace("'", "''");
                                }

                                view.clearFocus();

                                // searchStr keeps the case as typed, and lowercasing happens at
                                // each query, including the re-query on data change.
                                searchStr = newText;

                                Cursor cursor = db.selectAllFromSearch(newText.toLowerCase());
                                // The previous results' cursor is closed with their adapter.
                                if (adapter != null) {
                                    adapter.changeCursor(null);
                                }
                                // Builds a new adapter for every query, and notifyDataSetChanged
                                // is called before the list receives it.
                                adapter = new CustCursorAdapter(mContext, cursor, 0);
                                adapter.notifyDataSetChanged();
                                listView.setAdapter(adapter);

                                // Re-queries on data changes and swaps the cursor into the same
                                // adapter, closing the old one, so the list stays in place.
                                adapter.setOnDataChangeListener(new CustCursorAdapter.OnDataChangeListener() {
                                    @Override
                                    public void onDataChanged() {
                                        Cursor cursor = db.selectAllFromSearch(searchStr.toLowerCase());
                                        adapter.changeCursor(cursor);
                                    }
                                });


                                return true;
                            }

                            public boolean onQueryTextChange(String newText) {
                                // Empty text is caught too, so clearing the field still runs a
                                // query, using the no-match term.
                                if (newText.isEmpty() || newText.contains("%")
                                        || newText.contentEquals(" ") || newText.contentEquals("\'")) {
                                    newText = "PPPPPQQ";
                                }

                                if (newText.contains(" ")) {
                                    newText = newText.replace(" ", "%");

                                }

                                if (newText.contains("'")) {
                                    newText = newText.replace("'", "''");
                                }

                                searchStr = newText;

                                Cursor cursor = db.selectAllFromSearch(newText.toLowerCase());
                                // The previous results' cursor is closed with their adapter.
                                if (adapter != null) {
                                    adapter.changeCursor(null);
                                }
                                adapter = new CustCursorAdapter(mContext, cursor, 0);
                                adapter.notifyDataSetChanged();
                                listView.setAdapter(adapter);
                                adapter.setOnDataChangeListener(new CustCursorAdapter.OnDataChangeListener() {
                                    @Override
                                    public void onDataChanged() {

                                        // Reads searchStr when the change fires, which is the
                                        // latest term either listener stored.
                                        Cursor cursor = db.selectAllFromSearch(searchStr.toLowerCase());
                                        adapter.changeCursor(cursor);
                                    }
                                });


                                return true;
                            }

                        });

                view.setOnCloseListener(new SearchView.OnCloseListener() {
                    public boolean onClose() {
                        // Closing the search field ends the screen; returning true consumes the
                        // close event.
                        onBackPressed();
                        return true;
                    }
                });
            }
        }



        // Returns true even if the search item or its view is missing, so the menu is still shown.
        return true;
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                // The search item is consumed with no action, because this screen already shows
                // the search field.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getIsNavVisible() {
        return -1;
    }

    @Override
    protected boolean getIsAdsVisible() {
        return false;
    }

}
