package download.db;

import h1.h_2;
import h1.r_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import md.w_2;

/**
 * Inserts every entity with one statement. If any entity fails, p() is skipped and l() still runs
 * in the outer finally.
 */
public final class InsertAllCallable implements Callable<w_2> {

    public final List entities;

    public final DownloadDao dao;

    public InsertAllCallable(DownloadDao dao, ArrayList list) {
        this.dao = dao;
        entities = list;
    }

    @Override
    public final w_2 call() {
        final r_2 database = dao.database;
        database.c();
        try {
            final h_2 adapter = dao.insertAdapter;
            // The same statement is rebound for each entity, and c() receives it in the inner
            // finally, before l().
            final l1.f_2 statement = adapter.a();
            try {
                for (final Object entity : entities) {
                    // d() casts to DownloadEntity, so a list holding anything else throws
                    // ClassCastException partway through.
                    adapter.d(statement, entity);
                    statement.n0();
                }
            } finally {
                adapter.c(statement);
            }
            database.p();
            return w_2.a;
        } finally {
            database.l();
        }
    }
}
