/*
 * Stores and reads back the choices of each comparison run in the history table. Every write goes
 * through insertHistoryRecord. queryHistory turns each row into a History object, in the order
 * SQLite returns them.
 */
package com.galneren.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galneren.app.bean.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryDatabase {

    public final DatabaseHelper dbHelper;

    public HistoryDatabase(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * The single-side form: it stores empty strings for quarter_1, period_1 and origin_1.
     */
    public void insertHistory(String origin, String ingredient, String quarter, String parameters, String priod, String type) {

        insertHistoryRecord(origin, ingredient, quarter, parameters, priod, "", "", "", type);
    }

    /**
     * Values are put by column name. The database is left open after the insert.
     */
    public void insertHistoryRecord(String origin, String ingredient, String quarter, String parameters, String priod, String quarter_1, String period_1, String origin_1, String type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("origin", origin);
        values.put("ingredient", ingredient);
        values.put("quarter", quarter);
        values.put("parameters", parameters);
        values.put("priod", priod);
        values.put("quarter_1", quarter_1);
        values.put("period_1", period_1);
        values.put("origin_1", origin_1);
        values.put("type", type);
        db.insert("history", null, values);
    }

    public List<History> queryHistory() {
        List<History> historyList = new ArrayList<History>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The distinct flag covers every column, including the autoincrement id, so no rows are
        // merged.
        Cursor cursor = db.query(true, "history",
                null,
                null,
                null,
                null,
                null,
                null,
                null);

        // Each column is read by name, so the order of columns in the table does not matter.
        while (cursor.moveToNext()) {
            String origin = cursor.getString(cursor.getColumnIndex("origin"));
            String ingredient = cursor.getString(cursor.getColumnIndex("ingredient"));
            String quarter = cursor.getString(cursor.getColumnIndex("quarter"));
            String parameters = cursor.getString(cursor.getColumnIndex("parameters"));
            String priod = cursor.getString(cursor.getColumnIndex("priod"));
            String quarter_1 = cursor.getString(cursor.getColumnIndex("quarter_1"));
            String period_1 = cursor.getString(cursor.getColumnIndex("period_1"));
            String origin_1 = cursor.getString(cursor.getColumnIndex("origin_1"));
            String type = cursor.getString(cursor.getColumnIndex("type"));

            History history = new History(origin, ingredient, quarter, parameters, priod, quarter_1, period_1, origin_1, type);

            historyList.add(history);
        }
        cursor.close();

        return historyList;
    }
}
