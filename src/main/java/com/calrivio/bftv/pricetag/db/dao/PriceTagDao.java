/*
 * Keeps one SQLiteOpenHelper per process, created lazily from the application context under a
 * lock, holding a single table of push ids. onCreate builds the table on first open; with the
 * version fixed at 1, onUpgrade is never invoked. queryForFields reads at most one row and add
 * inserts one, each opening the database on demand.
 */
package com.calrivio.bftv.pricetag.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The price-tag database (pricetag.db, table pricetag with a pushid column).
 */
public class PriceTagDao extends SQLiteOpenHelper {
    private static final String TABLE = "pricetag";
    private static PriceTagDao instance;

    private PriceTagDao(Context context) {
        super(context, "pricetag.db", null, 1);
    }

    public static synchronized PriceTagDao getInstance(Context context) {
        if (instance == null) {
            instance = new PriceTagDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, pushid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The first row whose column field holds value, or null when there is none.
     */
    public PriceTagDb queryForFields(String field, String value) {
        // field goes into the SQL text, so it must be a column name such as pushid; only value is
        // bound, and a null value is bound as the text "null".
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"pushid"}, field + " = ?",
                new String[]{String.valueOf(value)}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            PriceTagDb row = new PriceTagDb();
            row.setPushid(cursor.getString(0));
            return row;
        }
    }

    public void add(PriceTagDb row) {
        ContentValues values = new ContentValues();
        values.put("pushid", row.getPushid());
        // pushid has no unique constraint, so adding the same id twice stores two rows.
        getWritableDatabase().insert(TABLE, null, values);
    }
}
