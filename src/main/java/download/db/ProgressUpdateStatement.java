package download.db;

import h1.r_2;
import h1.y_2;

/**
 * Five placeholders, bound by updateProgress in this order: status, downloaded_size, total_size,
 * remaining_time, _id.
 */
public final class ProgressUpdateStatement extends y_2 {
    public ProgressUpdateStatement(final r_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE downloads SET status=?, downloaded_size=?, total_size=?, remaining_time=? WHERE _id=?";
    }
}
