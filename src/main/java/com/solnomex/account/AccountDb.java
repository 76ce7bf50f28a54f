/*
 * Keeps account names in a one-column SQLite table keyed by name. saveUserName inserts or replaces
 * a name, and queryAllUserName reads the names back newest first by rowid.
 */
package com.solnomex.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The names of the accounts that logged in on this device, the latest first.
 */
final class AccountDb extends SQLiteOpenHelper {
    AccountDb(Context context) {
        super(context, "hw_account.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account (name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A name saved again moves to the top. */
    void saveUserName(String name) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        // Replace deletes the old row and inserts a new one with a higher rowid. Saving a, b, then
        // a again leaves rows b and a, listed as a, b.
        getWritableDatabase().insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    String[] queryAllUserName() {
        try (Cursor cursor = getReadableDatabase().query("account", new String[]{"name"}, null, null, null, null, "rowid DESC")) {
            // The array is sized by the row count, so an empty table gives an empty array.
            String[] names = new String[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                names[i] = cursor.getString(0);
            }
            return names;
        }
    }
}
