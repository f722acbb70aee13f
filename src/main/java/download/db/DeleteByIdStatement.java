package download.db;

import h1.r_2;
import h1.y_2;

/**
 * One placeholder, bound to the id by delete; when no row matches, nothing is deleted.
 */
public final class DeleteByIdStatement extends y_2 {
    public DeleteByIdStatement(final r_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM downloads WHERE _id == ?";
    }
}
