/*
 * Wraps one DatabaseHelper and sends each insert, update, delete and raw query to its writable
 * database. getInstance keeps a single wrapper and replaces it when a different helper is passed.
 * Queries map rows through a RowMapper and close their cursor before returning.
 */
package zalnevia.mobile.child.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin access layer over the helper's database: inserts, updates, deletes and mapped queries.
 */
public class Database {

    private static Database instance = null;

    private final DatabaseHelper helper;

    private Database(DatabaseHelper helper) {
        this.helper = helper;
    }

    public static synchronized Database getInstance(DatabaseHelper helper) {
        // The helpers are compared by identity, so passing another helper object discards the old
        // wrapper.
        if (instance == null || instance.helper != helper) {
            instance = new Database(helper);
        }
        return instance;
    }

    private SQLiteDatabase db() {
        // Called on every operation; after the first open, SQLiteOpenHelper returns its cached
        // database.
        return helper.getWritableDatabase();
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 if the insert failed.
        return db().insert(table, null, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return db().update(table, values, where, args);
    }

    public int delete(String table, String where, String[] args) {
        return db().delete(table, where, args);
    }

    public void deleteAll(String table) {
        // A null where clause deletes every row in the table.
        db().delete(table, null, null);
    }

    /**
     * Maps every row of the query; never returns null.
     */
    public <T> List<T> query(RowMapper<T> mapper, String sql, String[] args) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = db().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // The row number is the cursor's 0-based position, so the mapper receives 0, 1, 2
                // and so on in row order.
                list.add(mapper.mapRow(cursor, cursor.getPosition()));
            }
        } finally {
            // Closed in finally so the cursor is released even when the mapper throws.
            cursor.close();
        }
        return list;
    }

    /**
     * The number of rows the query returns.
     */
    public Long count(String sql, String[] args) {
        Cursor cursor = db().rawQuery(sql, args);
        try {
            // Counts result rows rather than reading a value, so a "select count(*) ..." query
            // gives 1.
            return Long.valueOf(cursor.getCount());
        } finally {
            cursor.close();
        }
    }
}
