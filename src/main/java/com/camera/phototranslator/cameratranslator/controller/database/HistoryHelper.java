/*
 * Stores each translation as a row of one SQLite table and turns rows back into History objects.
 * getInstance hands out a single helper kept in a static field. insert writes the four texts and
 * puts the new row id into the History, getAll reads all rows newest first, and delete matches on
 * that id.
 */
package com.camera.phototranslator.cameratranslator.controller.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.camera.phototranslator.cameratranslator.model.History;

import java.util.ArrayList;

public class HistoryHelper extends SQLiteOpenHelper {

    private static HistoryHelper instance;

    /**
     * Synchronized so that two first calls made at the same time still build only one helper.
     */
    public static synchronized HistoryHelper getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryHelper(context.getApplicationContext());
        }
        return instance;
    }

    private HistoryHelper(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // getAll reads columns by position, so this order matters: 0 id, 1 in_code, 2 in_text, 3
        // out_code, 4 out_text.
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, in_code TEXT, in_text TEXT,"
                + " out_code TEXT, out_text TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(History history) {
        ContentValues values = new ContentValues();
        values.put("in_code", history.getInCode());
        values.put("in_text", history.getInText());
        values.put("out_code", history.getOutCode());
        values.put("out_text", history.getOutText());
        // SQLiteDatabase.insert returns -1 when the insert fails, and that value is then stored as
        // the id.
        history.setId(getWritableDatabase().insert("history", null, values));
    }

    // Newest first.
    public ArrayList<History> getAll() {
        ArrayList<History> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("history", null, null, null, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                History history = new History(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4));
                history.setId(cursor.getLong(0));
                list.add(history);
            }
        }
        return list;
    }

    public boolean delete(History history) {
        // Returns false when no row has this id, as for a History never inserted, whose id is
        // still 0.
        return getWritableDatabase().delete("history", "id = ?", new String[]{String.valueOf(history.getId())}) > 0;
    }
}
