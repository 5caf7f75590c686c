/*
 * Types queries into the toolbar's SearchView on SearchableActivity and counts the rows the
 * results list gets. The tests cover word order, letter case, empty and wildcard queries, and
 * check that closing the field ends the screen.
 */
package com.sylarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.sylarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchableActivityTest {

    private final SearchableActivity activity = Robolectric.setupActivity(SearchableActivity.class);
    private final ListView list = activity.findViewById(R.id.list_view_search);
    private SearchView searchView;

    private int search(String query, boolean submit) {
        // Idling first runs pending main-thread work before the search item's action view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.search_a).getActionView();
        searchView.setQuery(query, submit);
        return list.getAdapter().getCount();
    }

    @Test
    public void typedWordsListMatchingFreePhrases() {
        // the full-version "Один билет, пожалуйста." is left out
        assertEquals(2, search("пожалуйста", false));
        assertEquals(1, search("болит голова", true));
        // The same words in the other order match nothing, so the query is matched as typed rather
        // than word by word.
        assertEquals(0, search("голова болит", false));
        // "У меня ..." in either case; the full-version "У меня назначена встреча." is left out
        assertEquals(2, search("У МЕНЯ", false));
    }

    @Test
    public void unusableQueryListsNothing() {
        assertEquals(0, search("", false));
        assertEquals(0, search("%", true));
    }

    @Test
    public void closingTheFieldLeavesTheScreen() {
        // An empty query is set only to fetch the SearchView.
        search("", false);
        searchView.setIconified(true);
        assertTrue(activity.isFinishing());
    }
}
