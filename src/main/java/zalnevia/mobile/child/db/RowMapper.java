package zalnevia.mobile.child.db;

import android.database.Cursor;

/**
 * Maps the current row of a cursor to an object.
 */
public interface RowMapper<T> {

    T mapRow(Cursor cursor, int rowNum);
}
