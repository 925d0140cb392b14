package com.solnenix.selectionstation.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history database: table_records holds one row per searched name (username); the
 * second column (password) is stored empty.
 */
public class RecordsSqliteHelper extends SQLiteOpenHelper {

    private static final String NAME = "records.db";
    private static final int VERSION = 1;

    public RecordsSqliteHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table table_records(_id integer primary key autoincrement, username varchar(200), password varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
