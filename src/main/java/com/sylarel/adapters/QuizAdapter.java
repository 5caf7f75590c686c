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

import java.io.IOException;

public class QuizAdapter extends CursorAdapter {

    public interface OnDataChangeListener {
        void onDataChanged();
    }

    private LayoutInflater mInflater;
    private Context mContext;
    public TextView tvId, tvEn, tvBg;
    public String strToPlay;

    private int _id;
    private String en, bg, sound;
    OnDataChangeListener mOnDataChangeListener;
    public static MediaPlayer mediaPlayer;
    public static String packagename;
    public ImageView ivSound;

    public QuizAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, 0);
        this.mInflater = LayoutInflater.from(context);
        mContext = context;

    }

    public void setOnDataChangeListener(OnDataChangeListener onDataChangeListener){
        mOnDataChangeListener = onDataChangeListener;
    }

//  The newView method is used to inflate a new view and return it,
//  you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The first row view creates the shared static player; later ones keep it.
        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();
        return LayoutInflater.from(context).inflate(R.layout.list_quiz_records, parent, false);
    }

//  The bindView method is used to bind all data to a given view
//  such as setting the text on a TextView.
    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {
        // The static package name is read by playFile when it builds the resource URI, so it has
        // to be set before any sound button can be clicked.
        packagename = context.getPackageName();

//  making rows colors alternate - green / blue
        if (cursor.getPosition() % 2 == 0) {
            view.setBackgroundResource(R.drawable.green);
        } else {
            view.setBackgroundResource(R.drawable.blue);
        }

//  Find views to populate in inflated template.
        tvId = view.findViewById(R.id.col_id);
        tvEn = view.findViewById(R.id.col_en);
        tvBg = view.findViewById(R.id.col_bg);

//  Extract properties from cursor.
        _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        en = cursor.getString(cursor.getColumnIndexOrThrow("en"));
        bg = cursor.getString(cursor.getColumnIndexOrThrow("bg"));
        sound = cursor.getString(cursor.getColumnIndexOrThrow("sound"));


//  Populate fields with extracted properties.
        tvId.setText(String.valueOf(_id));
        tvEn.setText(en);
        tvBg.setText(bg);

    // add action for sound button
    ivSound = view.findViewById(R.id.col_sound);
    //      setting a tag for the image view to return the cursor position and then moving the cursor there
    ivSound.setTag(cursor.getPosition());
    ivSound.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v) {
                                       // The tag is the position at bind time; moving the shared
                                       // cursor back to it ensures the sound column is read for
                                       // the clicked row rather than for the last row bound.
                                       int pos = (int) v.getTag();
                                       cursor.moveToPosition(pos);  // moving the suitable cursor to the position value of view
                                       // getIdentifier returns 0 when the sound name has no
                                       // matching raw resource.
                                       playFile(context.getResources().getIdentifier(cursor.getString(cursor.getColumnIndexOrThrow("sound")),"raw",context.getPackageName()), context);
                                   }
                               });


    }

    /**
     * setDataSource needs an idle player, so the player is reset here first, whether it is
     * playing or an earlier tap left it prepared.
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
                // Resetting after completion makes the player idle again for the next
                // setDataSource.
                mp.stop();
                mp.reset();


            }
        });

    }
}
