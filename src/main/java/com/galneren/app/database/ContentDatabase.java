/*
 * Reads and writes the tables DatabaseHelper creates. It offers bulk insert, and delete by file
 * id, for a table named by the caller, plus distinct-value and filtered-row queries on the content
 * table for the compare screens. Each method opens the database through the one DatabaseHelper it
 * holds. The two write methods close the database when done; the read methods close only their
 * cursors.
 */
package com.galneren.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.galneren.app.bean.Content;
import com.galneren.app.bean.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class ContentDatabase {

    public final DatabaseHelper dbHelper;

    public ContentDatabase(Context context) {
        this.dbHelper = new DatabaseHelper(context);
    }

    /**
     * Deletes every row whose fileid is in fileIds from the named table. table is pasted into
     * the SQL as a table name, so it must be a table DatabaseHelper creates, such as content or
     * drymatter. An empty list deletes nothing.
     */
    public void deleteByFileIds(List<String> fileIds, String table) {


        SQLiteDatabase db = dbHelper.getWritableDatabase();

        for (int i = 0; i < fileIds.size(); i++) {

            db.delete(table, "fileid = ?", new String[]{fileIds.get(i)});

        }
        db.close();
    }

    /**
     * Compiles one insert statement and rebinds it for each row inside a single transaction. table
     * is pasted in as a name, as in deleteByFileIds. bindString rejects null, so every Content
     * getter must return a value.
     */
    public void insertContents(List<Content> contents, String table) {

        final String INSERT = "insert into " + table + "(mean,sd,uplift,n,origin,ingredient,quarter,parameters,groupname,priod,fileid,value) values (?,?,?,?,?,?,?,?,?,?,?,?)";

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        SQLiteStatement statement = db.compileStatement(INSERT);
        db.beginTransaction();
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);

            statement.bindString(1, content.getMean());
            statement.bindString(2, content.getSd());
            statement.bindString(3, content.getUplift());
            statement.bindString(4, content.getN());
            statement.bindString(5, content.getOrigin());
            // The ingredient is trimmed on the way in, so lookups by the trimmed name match.
            statement.bindString(6, content.getIngredient().trim());
            statement.bindString(7, content.getQuarter());
            statement.bindString(8, content.getParameters());
            statement.bindString(9, content.getGroup());
            statement.bindString(10, content.getPriod());
            statement.bindString(11, content.getFileid());
            statement.bindString(12, content.getValue());
            statement.executeInsert();
        }
        // Marking success before endTransaction commits all the rows together.
        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }

    /**
     * Checks only the content table; rows in drymatter are not counted.
     */
    public boolean isEmpty() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from content", null);
        boolean isEmpty = cursor.getCount() == 0;
        cursor.close();
        return isEmpty;
    }

    public List<String> queryGroupNames(String ingredient) {
        List<String> names = new ArrayList<String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The leading true makes the query distinct, so each group name appears once for the
        // ingredient.
        Cursor cursor = db.query(true, "content", new String[]{"groupname"}, "ingredient = ? ", new String[]{ingredient}, null, null, null, null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("groupname")));
        }
        cursor.close();
        return names;
    }

    /**
     * column is pasted in as a column name, so it must be a column of content, such as ingredient
     * or priod.
     */
    public List<String> queryDistinctColumn(String column) {
        List<String> names = new ArrayList<String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(true, "content", new String[]{column}, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex(column)));
        }
        cursor.close();
        return names;
    }

    public List<QueryResult> queryResults(String ingredient, String group, String origin, String priod, String quarter) {
        List<QueryResult> contents = new ArrayList<QueryResult>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // All five filters must match exactly. With no ORDER BY, rows come back in whatever order
        // SQLite yields them, and callers pair rows by that order.
        Cursor cursor = db.query("content",
                new String[]{"parameters", "mean", "uplift", "n", "value"},
                "ingredient = ? and groupname = ? and origin = ? and priod = ? and quarter = ? ",
                new String[]{ingredient, group, origin, priod, quarter},
                null,
                null,
                null);
        while (cursor.moveToNext()) {
            String parameters = cursor.getString(cursor.getColumnIndex("parameters"));
            String mean = cursor.getString(cursor.getColumnIndex("mean"));
            String uplift = cursor.getString(cursor.getColumnIndex("uplift"));
            String n = cursor.getString(cursor.getColumnIndex("n"));
            String value = cursor.getString(cursor.getColumnIndex("value"));
            QueryResult content = new QueryResult(parameters, mean, uplift, n, value);
            contents.add(content);
        }
        cursor.close();
        return contents;
    }

    public void close() {
        this.dbHelper.close();
    }

    public List<String> queryOrigins(String ingredient) {
        List<String> origins = new ArrayList<String>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Distinct origins that have rows for this ingredient.
        Cursor cursor = db.query(true, "content", new String[]{"origin"}, "ingredient = ? ", new String[]{ingredient}, null, null, null, null);
        while (cursor.moveToNext()) {
            origins.add(cursor.getString(cursor.getColumnIndex("origin")));
        }
        cursor.close();
        return origins;
    }

    public String queryFileIds() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String fileid = "";
        Cursor cursor = db.rawQuery("select distinct `fileid` from `content` where 1", null);
        while (cursor.moveToNext()) {
            // Each id is put in front of the string built so far, followed by a comma. Ids a then
            // b give "a," then "b,a,". An empty table returns an empty string.
            fileid = cursor.getString(cursor.getColumnIndex("fileid")) + "," + fileid;
        }
        cursor.close();

        Log.e("ContentDatabase", fileid);

        return fileid;
    }

}
