package com.sylarel.adapters;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarel.R;
import com.sylarel.database.DbHelper;

import java.io.IOException;

public class CustCursorAdapter extends CursorAdapter {

    public interface OnDataChangeListener {
        void onDataChanged();
    }

    // You can choose another callback method for your needs
    public interface AdapterCallback {
        void onMethodCallback();
    }

    private static AdapterCallback mAdapterCallback;


    private LayoutInflater mInflater;
    private Context mContext;
    public TextView tvId, tvCat, tvSubCat, tvEn, tvBg, tvTrans, tvLatin;
    public ImageView ivIsFav, ivSound;
    private int _id, isfav;
    private String category, subcat, en, bg, trans, latin, sound;
    private DbHelper db;
    OnDataChangeListener mOnDataChangeListener;
    public static MediaPlayer mediaPlayer;
    public static String packagename;
    public static int playedCounter = 0;


    public CustCursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, 0);
        this.mInflater = LayoutInflater.from(context);
        mContext = context;
        // The cast throws ClassCastException here if the hosting context does not implement
        // AdapterCallback; the callback is kept in a static field, so the most recently
        // constructed adapter's host receives every later notification.
        mAdapterCallback = (AdapterCallback) context;

    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener){
        mOnDataChangeListener = onDataChangeListener;
    }

//  The newView method is used to inflate a new view and return it,
//  you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The first inflated row creates the shared static player that playFile uses for every
        // row.
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        return LayoutInflater.from(context).inflate(R.layout.list_view_records, parent, false);
    }

//  The bindView method is used to bind all data to a given view
//  such as setting the text on a TextView.
    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {
        packagename = context.getPackageName();

//  making rows colors alternate - green / blue
        if (cursor.getPosition() % 2 == 0) {
            view.setBackgroundResource(R.drawable.green);
        } else {
            view.setBackgroundResource(R.drawable.blue);
        }

//  Find views to populate in inflated template.
        tvId = view.findViewById(R.id.col_id);
        tvCat = view.findViewById(R.id.col_category);
        tvSubCat = view.findViewById(R.id.col_subcat);
        tvEn = view.findViewById(R.id.col_en);
        tvBg = view.findViewById(R.id.col_bg);
        tvTrans = view.findViewById(R.id.col_trans);
        tvLatin = view.findViewById(R.id.col_latin);

//  Extract properties from cursor.
        _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
        subcat = cursor.getString(cursor.getColumnIndexOrThrow("subcat"));
        en = cursor.getString(cursor.getColumnIndexOrThrow("en"));
        bg = cursor.getString(cursor.getColumnIndexOrThrow("bg"));
        trans = cursor.getString(cursor.getColumnIndexOrThrow("trans"));
        latin = cursor.getString(cursor.getColumnIndexOrThrow("latin"));
        sound = cursor.getString(cursor.getColumnIndexOrThrow("sound"));

//  if isfav = 0 toggle empty star, if = 1 toggle filed star
        int isfav = cursor.getInt(cursor.getColumnIndexOrThrow("isfav"));

    // add actions to starImage button
        ivIsFav = view.findViewById(R.id.col_isfav);

//      setting a tag for the image view to return the cursor position and then moving the cursor there
        ivIsFav.setTag(cursor.getPosition());
        ivIsFav.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                                // The tag holds the row position captured at bind
                                                // time, because a recycled view may be rebound and
                                                // the shared cursor has moved on since; moving back
                                                // to that position makes the column reads refer to
                                                // the clicked row.
                                                int pos = (int) v.getTag();
                                                cursor.moveToPosition(pos);  // moving the suitable cursor to the position value of view

                                               db = new DbHelper(mContext);
                                               // The star's current state is read from the cursor,
                                               // which is not requeried after the update, so a
                                               // second click on the same row before the list
                                               // reloads sees the old isfav value and sets the same
                                               // state again.
                                               if (cursor.getInt(cursor.getColumnIndexOrThrow("isfav")) == 0) {
                                                   db.updateIsFavToOne(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                                                   ((ImageView) v).setImageResource(R.drawable.ic_star_on);
                                               } else {
                                                   db.updateIsFavToZero(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                                                   ((ImageView) v).setImageResource(R.drawable.ic_star_off);
                                               }
                                               // A fresh helper is opened and closed on every
                                               // click; the listener is told afterwards so the host
                                               // can reload the cursor with the new isfav value.
                                               db.close();
                        if (mOnDataChangeListener!=null){
                            mOnDataChangeListener.onDataChanged();
                        }
                                           }
                                       });


    // add action for sound button
        ivSound = view.findViewById(R.id.col_sound);

        //      setting a tag for the image view to return the cursor position and then moving the cursor there
        ivSound.setTag(cursor.getPosition());
        ivSound.setOnClickListener(new View.OnClickListener() {
                                       @Override
                                       public void onClick(View v) {
                                           int pos = (int) v.getTag();
                                           cursor.moveToPosition(pos);  // moving the suitable cursor to the position value of view
                                           // The sound column holds a raw resource name;
                                           // getIdentifier returns 0 when no such resource exists,
                                           // and that 0 is then built into the resource URI.
                                           playFile(context.getResources().getIdentifier(cursor.getString(cursor.getColumnIndexOrThrow("sound")),"raw",context.getPackageName()), context);
                                       }
                                   });



        // The local isfav read above decides the star image at bind time, so a recycled view
        // always gets the image that matches its new row.
        if (isfav == 0) {
            ivIsFav.setImageResource(R.drawable.ic_star_off);
        } else ivIsFav.setImageResource(R.drawable.ic_star_on);


//  Populate fields with extracted properties.
        tvId.setText(String.valueOf(_id));
        tvCat.setText(category);
        tvSubCat.setText(subcat);
        tvEn.setText(en);
        tvBg.setText(bg);
        tvTrans.setText(trans);
        tvLatin.setText(latin);

    }

    /**
     * Shared by every row: setDataSource is only legal on an idle player, so the player is reset
     * first, whether it is still playing or an earlier tap left it prepared.
     */
    public static void playFile(int resID, Context mContext) {
// create and start the player

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(mContext, Uri.parse("android.resource://" + packagename + "/" + resID) );
            // prepare() blocks until ready; the prepared event still comes through the player's
            // handler afterwards, so the listener set below starts the clip. Errors are only
            // printed.
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stopping and resetting on completion returns the player to idle, so the next
                // playFile can call setDataSource without hitting IllegalStateException.
                mp.stop();
                mp.reset();

                // The static count covers every adapter instance, so with 26 completed plays the
                // callback has fired twice.
                playedCounter++;
                // notify the host every 13th completed playback
                if ((playedCounter % 13) == 0) {
                    try {
                        mAdapterCallback.onMethodCallback();

                    } catch (ClassCastException e) {

                    }
                }
            }
        });

    }
}
