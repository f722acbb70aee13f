/*
 * Supplies Room with a reusable UPDATE that rewrites one download's status, sizes and remaining
 * time, with _id bound last.
 */
package download.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProgressUpdateStatement extends SharedSQLiteStatement {
    public ProgressUpdateStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE downloads SET status=?, downloaded_size=?, total_size=?, remaining_time=? WHERE _id=?";
    }
}
