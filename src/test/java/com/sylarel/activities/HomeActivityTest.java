/*
 * Checks HomeActivity's navigation with Robolectric: each tile click is read back as the next
 * started intent, and the toolbar menu opens search. The full-version tiles start nothing and
 * instead show the store dialog built by HelpUtils.CustomWebViewClientPro.
 */
package com.sylarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.WebView;

import com.sylarel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity and its own queue of
     * started intents.
     */
    private final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
    private final ShadowActivity shadow = shadowOf(activity);

    private Intent click(int tile) {
        activity.findViewById(tile).performClick();
        // Null when the click started no activity.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void tilesAndMenuOpenTheirScreens() {
        // Each free tile is paired with the string resource it must pass as "catParam", which
        // CategoryActivity uses as its title.
        int[][] tiles = {{R.id.grid_people, R.string.people}, {R.id.grid_basics, R.string.basics},
                {R.id.grid_emergency, R.string.doctor}, {R.id.grid_food, R.string.food_drink}};
        for (int[] tile : tiles) {
            Intent intent = click(tile[0]);
            assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(activity.getString(tile[1]), intent.getStringExtra("catParam"));
        }
        assertEquals(FavoritesActivity.class.getName(),
                click(R.id.grid_favorites).getComponent().getClassName());
        assertEquals(QuizActivity.class.getName(), click(R.id.grid_quiz).getComponent().getClassName());

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.performIdentifierAction(R.id.menu_search, 0));
        assertEquals(SearchableActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullVersionTilesOnlyPointToTheStore() {
        for (int tile : new int[] {R.id.grid_business, R.id.grid_travel, R.id.grid_shop}) {
            assertNull(click(tile));
        }
        // The dialog checked is the one shown by the last tile click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView webView = (WebView) shadowOf(dialog).getView();
        String html = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        // With (?s) the pattern spans line breaks, and the greedy leading .* makes it capture the
        // last href value in the HTML.
        String link = html.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");

        // Returning true means the WebView does not load the link itself; the client starts a VIEW
        // intent for it instead.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(link), store.getData());
    }
}
