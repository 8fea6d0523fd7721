/*
 * Creates the SQLite schema that ContentDatabase and HistoryDatabase use. content and drymatter
 * have the same columns, so insertContents and deleteByFileIds can work on either one by name.
 * history holds one row per comparison run.
 */
package com.galneren.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the "galneren" database at schema version 3 with the content, drymatter and history tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "galneren", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String content = "create table `content` (`id` integer primary key autoincrement," +
                "`mean` TEXT," +
                "`sd` TEXT, " +
                "`uplift` TEXT, " +
                " `n` TEXT, " +
                " `origin` TEXT, " +
                " `ingredient` TEXT, " +
                " `quarter` TEXT, " +
                " `parameters` TEXT, " +
                " `groupname` TEXT, " +
                " `priod` TEXT, " +
                " `fileid` TEXT, " +
                " `value` TEXT " +
                ")";
        db.execSQL(content);
        String drymatter = "create table `drymatter` (`id` integer primary key autoincrement," +
                "`mean` TEXT," +
                "`sd` TEXT, " +
                "`uplift` TEXT, " +
                " `n` TEXT, " +
                " `origin` TEXT, " +
                " `ingredient` TEXT, " +
                " `quarter` TEXT, " +
                " `parameters` TEXT, " +
                " `groupname` TEXT, " +
                " `priod` TEXT, " +
                " `fileid` TEXT, " +
                " `value` TEXT " +
                ")";
        db.execSQL(drymatter);

        // quarter_1, period_1 and origin_1 hold the second side of a comparison; type holds a text
        // code such as "2" or "3".
        String history = "create table `history` (`id` integer primary key autoincrement," +
                " `origin` TEXT, " +
                " `ingredient` TEXT, " +
                " `quarter` TEXT, " +
                " `parameters` TEXT, " +
                " `priod` TEXT ," +
                " `quarter_1` TEXT ," +
                " `period_1` TEXT ," +
                " `origin_1` TEXT ," +
                " `type` TEXT" +
                ")";
        db.execSQL(history);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
