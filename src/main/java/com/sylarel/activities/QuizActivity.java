/*
 * Runs a multiple-choice quiz. Each round loads a cursor from DbHelper.selectForQuiz into a
 * QuizAdapter list, picks a random row from 0 to 3 as the right answer, and shows that row's "en"
 * text as the prompt. onItemClick scores each pick. After a right pick it waits one second on a
 * background thread, then calls setupQuiz again, which posts every view change to the UI thread.
 * The answered and correct counters carry across rounds and appear as a score line with a
 * whole-number percentage.
 */
package com.sylarel.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarel.R;
import com.sylarel.adapters.CustCursorAdapter;
import com.sylarel.adapters.QuizAdapter;
import com.sylarel.database.DbHelper;
import com.sylarel.utils.AnalyticsManager;

import java.util.Random;

public class QuizActivity extends BaseAppActivity implements View.OnClickListener,
        CustCursorAdapter.OnDataChangeListener, android.widget.AdapterView.OnItemClickListener{

    /**
     * answered counts the questions answered, correct those answered with no wrong pick first,
     * and pos is the row holding the right answer.
     */
    int answered, correct, pos;
    /**
     * Opened once in onCreate, before the first setupQuiz; every round queries it again.
     */
    private DbHelper db;
    private QuizAdapter adapter;
    private ListView listView;
    public Cursor cursor;
    public TextView tvQuizPhrase, tvQuizResult;
    public String category_param;
    private double percRes;
    Context contextAct;
    private boolean quizRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_main);

        category_param = getResources().getString(R.string.quiz);
        contextAct = this;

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
        listView.setOnItemClickListener(this);


        tvQuizPhrase = findViewById(R.id.quiz_phrase);
        tvQuizResult = findViewById(R.id.quiz_result);

        // The counters must be zero before setupQuiz runs, so the first score line reads 0/0 (0%).
        answered = 0;
        correct = 0;

        db = new DbHelper(this);
        setupQuiz();

    }

    public void setupQuiz() {
        // On every round after the first, this runs on the worker thread started by onItemClick;
        // only the view work is posted to the UI thread.
        cursor = db.selectForQuiz();
        adapter = new QuizAdapter(this, cursor, 0);
        Random rand = new Random();
        // nextInt(4) gives 0 to 3, so the right answer is always one of the first four rows of the
        // cursor.
        pos = rand.nextInt(4);

        // Moves the cursor to the right row, so the posted runnable reads the prompt from that
        // row.
        cursor.moveToPosition(pos);

        // Each round starts counted as right. One wrong pick clears quizRes, so that round adds to
        // answered but not to correct, and the same question stays until the right row is chosen.
        quizRes = true;

        if (answered ==0) {
            percRes = 0;
        } else {
            // With correct 5 and answered 7, 5.0 / 7 * 100 is about 71.43. The int cast below
            // truncates it, giving "5/7 (71%)".
            percRes = (((double)correct / answered) * 100);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The previous question's cursor is closed as its adapter is replaced.
                if (listView.getAdapter() != null) {
                    ((QuizAdapter) listView.getAdapter()).changeCursor(null);
                }
                listView.setAdapter(adapter);
                // Restores the listener that a right pick removed, so picks count again only once
                // the new list is in place.
                listView.setOnItemClickListener(QuizActivity.this);
                listView.setAnimation(AnimationUtils.loadAnimation(QuizActivity.this.contextAct,
                        R.anim.slide_in_right));

                // Reads the cursor at its current position, which is pos, set on the calling
                // thread before this runnable runs.
                tvQuizPhrase.setText(cursor.getString(cursor.getColumnIndexOrThrow("en")));
                tvQuizPhrase.setAnimation(AnimationUtils.loadAnimation(QuizActivity.this.contextAct,
                        R.anim.slide_in_right));

                tvQuizResult.setText(String.valueOf(correct) + "/" + String.valueOf(answered)
                            + " (" + String.valueOf((int)percRes) + "%)");
                tvQuizResult.setAnimation(AnimationUtils.loadAnimation(QuizActivity.this.contextAct,
                        R.anim.slide_in_right));

                Log.d("ANSWERED", Integer.toString(answered));

                // Show an interstitial every seventh answered question
                if (mInterstitialAd.isLoaded() && answered % 7 == 0) {
                    // The check also holds before any answer, so the interstitial can appear on the
                    // first question.
                    mInterstitialAd.show();
                    Log.d("INSIDE", "yes");
                }

            }
        });

    }

    /**
     * Left empty; all scoring goes through onItemClick.
     */
    @Override
    public void onDataChanged() {

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View v,  int position, long id) {
        Log.d("TAG", "Clicked Row");

        // List positions follow cursor rows, so a position equal to pos is the right answer.
        if (position == pos) {
            Log.d("TAG", "True");
            // For example, a wrong pick followed by the right one adds 1 to answered and 0 to
            // correct.
            if (quizRes == true) {
                correct ++;
            }

            answered ++;

            v.setBackgroundColor(0xFF00BF00);

            // The one-second pause keeps the green row visible before the next question loads;
            // no pick counts until it has.
            listView.setOnItemClickListener(null);
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                        setupQuiz();
                    } catch (InterruptedException e) {
                        // If the sleep is interrupted, setupQuiz does not run and the click
                        // listener stays cleared.
                        e.printStackTrace();
                    }
                }
            });

            thread.start();

        } else {
            Log.d("TAG", "False");

            // The listener stays set after a wrong pick, so the user can keep choosing until the
            // right row is picked.
            quizRes = false;

            v.setBackgroundColor(Color.RED);
            v.setAnimation(AnimationUtils.loadAnimation(contextAct, R.anim.shake_anim));

        }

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
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

}
