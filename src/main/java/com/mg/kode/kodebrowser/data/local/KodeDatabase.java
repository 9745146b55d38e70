/*
 * Keeps the kode_files table of saved files in version 1 of the kode.db SQLite database, each row
 * an id, name and path, and deletes rows by path or renames a row by id.
 */
package com.mg.kode.kodebrowser.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import javax.inject.Inject;

public class KodeDatabase extends SQLiteOpenHelper {

    @Inject
    public KodeDatabase(Context context) {
        super(context, "kode.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE kode_files (id INTEGER PRIMARY KEY, name TEXT, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteKodeFile(String path) {
        // Deletes every row whose path matches; an unknown path changes nothing.
        getWritableDatabase().delete("kode_files", "path = ?", new String[]{path});
    }

    public void renameKodeFile(long id, String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        getWritableDatabase().update("kode_files", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
