/*
 * Drives CategoryActivity and FavoritesActivity through Robolectric on the app's phrase data. A
 * category is opened by its "catParam" extra, then the main looper is drained and the list laid
 * out so the spinner's first selection fills it. The tests then tap spinners, stars and speakers
 * and check rows, the database, the static media player and the "InterstitialAd" log.
 */
package com.sylarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sylarel.R;
import com.sylarel.adapters.CustCursorAdapter;
import com.sylarel.database.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    private static CategoryActivity open(String category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class)
                .putExtra("catParam", category);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    /** The list's rows, laid out as a user sees them. */
    private static List<View> rows(ListView list) {
        // Idling delivers the spinner's pending selection, which builds the adapter; a 480 by 4000
        // layout then makes the ListView create a child for every row, since it only inflates rows
        // that fit.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListsItsPhrasesAndSubcategoryNarrowsThem() {
        CategoryActivity activity = open("Основы");
        ListView list = activity.findViewById(R.id.list_view);
        // Position 0 of the spinner is the category itself, which lists all seven of its phrases.
        assertEquals(7, rows(list).size());

        Spinner spinner = activity.findViewById(R.id.spinner);
        assertEquals("Основы", spinner.getItemAtPosition(0));
        assertEquals("Числа", spinner.getItemAtPosition(3));
        // The selection reaches onItemSelected only when rows() idles the looper, which rebuilds
        // the list from the "Числа" query.
        spinner.setSelection(3);
        List<View> numbers = rows(list);
        assertEquals(2, numbers.size());
        assertEquals("Один", text(numbers.get(0), R.id.col_en));
        assertEquals("Едно", text(numbers.get(0), R.id.col_bg));
    }

    @Test
    public void starredRowIsAFavouriteUntilClearedThere() {
        CategoryActivity activity = open("Люди");
        View row = rows((ListView) activity.findViewById(R.id.list_view)).get(1);
        row.findViewById(R.id.col_isfav).performClick();

        FavoritesActivity favorites = Robolectric.setupActivity(FavoritesActivity.class);
        ListView list = favorites.findViewById(R.id.list_view);
        List<View> starred = rows(list);
        assertEquals(1, starred.size());
        assertEquals("Казвам се Иван.", text(starred.get(0), R.id.col_bg));

        // Clearing the star here makes the data-change listener re-query selectFavorites, so the
        // row drops out of the same list, and a fresh DbHelper confirms the database holds no
        // favorite.
        starred.get(0).findViewById(R.id.col_isfav).performClick();
        assertEquals(0, rows(list).size());
        Cursor left = new DbHelper(favorites).selectFavorites();
        assertEquals(0, left.getCount());
        left.close();
    }

    @Test
    public void speakerPlaysTheRowsClipAndEveryThirteenthCallsTheHost() {
        // Every clip reports 500 ms with a 10 ms preparation, so 100 ms of idling leaves it
        // started and 500 more let it finish.
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> new ShadowMediaPlayer.MediaInfo(500, 10));
        // The counter is static and keeps earlier tests' plays; the log is cleared so only this
        // screen's "InterstitialAd" entries count, the first being the load from onCreate.
        CustCursorAdapter.playedCounter = 0;
        ShadowLog.clear();
        CategoryActivity activity = open("У врача");
        List<View> rows = rows((ListView) activity.findViewById(R.id.list_view));
        View speaker = rows.get(2).findViewById(R.id.col_sound);
        // as on a device, a call in the wrong state throws
        shadowOf(CustCursorAdapter.mediaPlayer).setInvalidStateBehavior(
                ShadowMediaPlayer.InvalidStateBehavior.EMULATE);

        for (int played = 1; played <= 13; played++) {
            if (played == 1) {
                // another row's speaker just before: the last tap is heard
                rows.get(0).findViewById(R.id.col_sound).performClick();
            }
            speaker.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ShadowMediaPlayer player = shadowOf(CustCursorAdapter.mediaPlayer);
            // After each tap the player holds row 2's clip and has started, and only the load has
            // been logged.
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            assertEquals(DataSource.toDataSource(activity, Uri.parse(
                    "android.resource://com.sylarel/" + R.raw.povikayte_lekar)), player.getDataSource());
            assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // The show entry appears only after the thirteenth play's 500 ms wait; it comes through
        // onMethodCallback, which shows the interstitial because onCreate loaded it.
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").get(1).msg.startsWith("show"));

        // a subcategory's new rows play through the same player, so a playing clip stops
        speaker.performClick();
        // The player is kept before switching to subcategory 1, and the check below finds the new
        // list's tap loading its clip into that same object, in place of the one playing.
        MediaPlayer playing = CustCursorAdapter.mediaPlayer;
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        rows((ListView) activity.findViewById(R.id.list_view)).get(0)
                .findViewById(R.id.col_sound).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(DataSource.toDataSource(activity, Uri.parse(
                "android.resource://com.sylarel/" + R.raw.boli_me_glavata)), shadowOf(playing).getDataSource());
    }
}
