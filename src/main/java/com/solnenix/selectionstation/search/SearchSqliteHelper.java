package com.solnenix.selectionstation.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search page's own database. The page only constructs the helper; the history lives in
 * RecordsSqliteHelper's table.
 */
public class SearchSqliteHelper extends SQLiteOpenHelper {

    private static final String NAME = "search.db";
    private static final int VERSION = 1;

    public SearchSqliteHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
