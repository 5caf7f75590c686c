/*
 * Gives access to a SQLite database copied from the app's assets and read from its table
 * main_table. The select methods return open cursors that callers must close. The two update
 * methods set the isfav flag of a single row to 1 or 0.
 */
package com.sylarel.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DbHelper extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "rubglite.db";
    private static final int DATABASE_VERSION = 1;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    public Cursor selectAll(){
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM main_table", null);
        return cursor;
    }

    public Cursor selectForQuiz(){
        // Picks up to four random rows for the quiz, skipping the listed subcategories and
        // categories. Fewer rows come back if fewer match.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM main_table WHERE subcat NOT IN ('Алфавит','Числа') and category NOT IN ('Бизнес','Магазин и достопримечательности','Путешествия') ORDER BY RANDOM() LIMIT 4", null);
        return cursor;
    }

    public Cursor selectFavorites(){
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM main_table where isfav = 1", null);
        return cursor;
    }

    public Cursor selectAllbyCategory(String Category){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM main_table WHERE category = ?", new String[]{Category});
        return cursor;
    }

    public Cursor selectAllbySubCat(String Category, String SubCat){
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM main_table WHERE category = ? and subcat = ?", new String[]{Category, SubCat});
        return cursor;
    }

    public Cursor selectDistinctSubCats(String Category){
        SQLiteDatabase db = getReadableDatabase();
        // Returns the single column subcat, with one row for each distinct value in the category.
        Cursor cursor = db.rawQuery("SELECT distinct(subcat) FROM main_table WHERE category = ?", new String[]{Category});
        return cursor;
    }

    public void updateIsFavToOne(long _id){
        SQLiteDatabase db = getWritableDatabase();
        // rawQuery only runs the UPDATE when the cursor is first stepped, so moveToFirst is what
        // applies the change before close.
        Cursor cursor = db.rawQuery("UPDATE main_table SET isfav = 1 where _id = " + _id, null);
        cursor.moveToFirst();
        cursor.close();
    }

    public void updateIsFavToZero(long _id){
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery("UPDATE main_table SET isfav = 0 where _id = " + _id, null);
        cursor.moveToFirst();
        cursor.close();
    }

    public Cursor selectAllFromSearch(String query){
        SQLiteDatabase db = getReadableDatabase();
        // The term is wrapped in % signs to match a substring of en, so "at" matches "cat".
        Cursor cursor = db.rawQuery("SELECT * FROM main_table WHERE category NOT IN ('Бизнес','Магазин и достопримечательности','Путешествия') and LOWER(en) like ?", new String[]{"%" + query + "%"});
        return cursor;
    }

}
