package download.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Inserts every entity with one statement. If any entity fails, the transaction is not marked
 * successful and still ends in the outer finally.
 */
public final class InsertAllCallable implements Callable<Unit> {

    public final List entities;

    public final DownloadDao dao;

    public InsertAllCallable(DownloadDao dao, List list) {
        this.dao = dao;
        entities = list;
    }

    @Override
    public final Unit call() {
        final RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            final EntityInsertionAdapter<DownloadEntity> adapter = dao.insertAdapter;
            // The adapter rebinds one shared statement for each entity; a list holding anything
            // but DownloadEntity throws ClassCastException partway through.
            adapter.insert((List<DownloadEntity>) entities);
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
