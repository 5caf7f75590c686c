/*
 * Exercises QuizActivity through Robolectric: a question shows one phrase above four answer rows
 * from activity.cursor, the right one at activity.pos. The tests pick rows by item click and read
 * the row colour and the "right/asked (percent)" score line. They also check which clip the static
 * QuizAdapter player loads.
 */
package com.sylarel.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.R;
import com.sylarel.adapters.QuizAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private final QuizActivity activity = Robolectric.setupActivity(QuizActivity.class);
    private final ListView list = activity.findViewById(R.id.list_view);
    private final TextView result = activity.findViewById(R.id.quiz_result);

    /**
     * Idling delivers pending work, and a 480 by 4000 layout gives each of the four rows a child
     * for pick and the speaker taps to read.
     */
    private void layout() {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
    }

    private int pick(int position) {
        layout();
        list.performItemClick(list.getChildAt(position), position, 0);
        // After a pick the row's background is a ColorDrawable, so its colour tells a wrong answer
        // from a right one.
        return ((ColorDrawable) list.getChildAt(position).getBackground()).getColor();
    }

    /** Waits out the pause after a right pick until the next question is shown. */
    private void nextQuestion(String score) throws InterruptedException {
        // Polls on wall-clock time, sleeping 50 ms and draining the main looper each round, for up
        // to five seconds; the assertion after the loop fails if the score never appeared.
        long end = System.currentTimeMillis() + 5000;
        while (!result.getText().toString().equals(score) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(score, result.getText().toString());
    }

    @Test
    public void opensWithAPhraseAndFourAnswers() {
        assertEquals("0/0 (0%)", result.getText().toString());
        assertEquals(4, list.getAdapter().getCount());
        Cursor answers = activity.cursor;
        // The row at pos is the right answer, so its "en" column is the phrase shown.
        answers.moveToPosition(activity.pos);
        assertEquals(answers.getString(answers.getColumnIndexOrThrow("en")),
                ((TextView) activity.findViewById(R.id.quiz_phrase)).getText().toString());

        // No alphabet, numbers or full-version phrase is asked
        List<String> free = Arrays.asList("Люди", "Основы", "У врача", "Еда и напитки");
        for (answers.moveToFirst(); !answers.isAfterLast(); answers.moveToNext()) {
            assertTrue(free.contains(answers.getString(answers.getColumnIndexOrThrow("category"))));
            String subcat = answers.getString(answers.getColumnIndexOrThrow("subcat"));
            assertFalse(subcat.equals("Алфавит") || subcat.equals("Числа"));
        }
    }

    @Test
    public void wrongPickTurnsRedAndOnlyAFirstRightPickCounts() throws InterruptedException {
        // Adding 1 modulo 4 always gives another of the four rows, e.g. pos 3 gives row 0.
        int wrong = (activity.pos + 1) % 4;
        assertEquals(Color.RED, pick(wrong));
        assertEquals(0xFF00BF00, pick(activity.pos));
        // a second tap in the pause counts nothing
        list.performItemClick(list.getChildAt(activity.pos), activity.pos, 0);
        // The wrong pick makes the first question count as asked but not right, so the score
        // becomes 0/1 rather than 1/1.
        nextQuestion("0/1 (0%)");

        pick(activity.pos);
        // A right first pick on the second question makes one right out of two asked, 50 percent.
        nextQuestion("1/2 (50%)");
    }

    @Test
    public void speakerPlaysTheLastTappedRowsClip() {
        ShadowMediaPlayer.setMediaInfoProvider(
                source -> new ShadowMediaPlayer.MediaInfo(500, 10));
        layout();
        ShadowMediaPlayer player = shadowOf(QuizAdapter.mediaPlayer);
        player.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Two speakers are tapped back to back; after 100 ms, well past the 10 ms preparation, the
        // player has started the second row's clip.
        list.getChildAt(0).findViewById(R.id.col_sound).performClick();
        list.getChildAt(1).findViewById(R.id.col_sound).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        Cursor answers = activity.cursor;
        answers.moveToPosition(1);
        // The clip is looked up by its "sound" column as a raw resource name in the app's package.
        int clip = activity.getResources().getIdentifier(
                answers.getString(answers.getColumnIndexOrThrow("sound")), "raw", "com.sylarel");
        assertEquals(DataSource.toDataSource(activity,
                Uri.parse("android.resource://com.sylarel/" + clip)), player.getDataSource());
    }
}
