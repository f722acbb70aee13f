/*
 * Supplies Room with the SQL that deletes the one downloads row whose _id equals the single bound
 * parameter.
 */
package download.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdStatement extends SharedSQLiteStatement {
    public DeleteByIdStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM downloads WHERE _id == ?";
    }
}
