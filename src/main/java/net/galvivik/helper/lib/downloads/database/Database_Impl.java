/*
 * Room database with a single `downloads` table that hands out one shared DownloadDao.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops, opens and validates that
 * table, then passes it to the configuration's open-helper factory. createInvalidationTracker
 * watches only `downloads`, so change notifications cover that table alone. getDownloadDao builds
 * the DAO once under a lock and caches it in a volatile field shared by all threads.
 * clearAllTables empties the table inside a transaction, then checkpoints the write-ahead log and
 * vacuums the file.
 */
package net.galvivik.helper.lib.downloads.database;

import android.content.Context;


import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import download.db.DownloadDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Database_Impl extends Database {

    /**
     * Cached DAO. It is volatile so that a value stored inside the synchronized block of
     * getDownloadDao is seen by threads that read it without the lock.
     */
    public volatile DownloadDao downloadDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps are empty and the tracker observes
        // only the `downloads` table.
        HashMap shadowTableNames = new HashMap<>(0);
        HashMap viewTable = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTableNames, viewTable, "downloads");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate carries schema version 12. The first hash string after the delegate is the
        // same value that createAllTables writes into room_master_table.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(12) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Column names, types and NOT NULL flags here must match the expectations built in
                // onValidateSchema, or opening the database fails validation.
                db.execSQL("CREATE TABLE IF NOT EXISTS `downloads` (`status` TEXT NOT NULL, `downloaded_size` INTEGER NOT NULL, `total_size` INTEGER NOT NULL, `remaining_time` INTEGER NOT NULL, `url` TEXT NOT NULL, `additional_url` TEXT NOT NULL, `domain` TEXT NOT NULL, `name` TEXT NOT NULL, `extension` TEXT NOT NULL, `action_after` TEXT NOT NULL, `file_path` TEXT NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master table always keeps its identity hash in the row with id 42, and
                // INSERT OR REPLACE keeps that row single when tables are recreated.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aca66bf6a266f207d6133df4c2a8df5f')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `downloads`");
                // The list is null when no callbacks were registered. The size n is read once
                // before the loop starts.
                List callbacks = Database_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0, n = callbacks.size(); i < n; i++) {
                        // only a null check on each registered callback is left here
                        Database_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List callbacks = Database_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0, n = callbacks.size(); i < n; i++) {
                        // only a null check on each registered callback is left here
                        Database_Impl.this.mCallbacks.get(i).getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The database reference is stored first, then the invalidation tracker is
                // initialised, and only then do the callbacks receive the open database.
                Database_Impl.this.mDatabase = db;
                Database_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = Database_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0, n = callbacks.size(); i < n; i++) {
                        Database_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public final void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                // Full-text-search sync triggers are dropped before any migration step runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected schema has twelve columns, all NOT NULL and none with a default. Only
                // `_id` has primary-key position 1; every other column has 0.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(12);
                columns.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("downloaded_size", new TableInfo.Column("downloaded_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("total_size", new TableInfo.Column("total_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("remaining_time", new TableInfo.Column("remaining_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("additional_url", new TableInfo.Column("additional_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("action_after", new TableInfo.Column("action_after", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));

                HashSet foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet<>(0);

                TableInfo expected = new TableInfo("downloads", columns, foreignKeys, indices);
                // The live table description is read from the database. A missing table or any
                // column difference makes equals false, and the failure result then carries both
                // descriptions.
                TableInfo existing = TableInfo.read(db, "downloads");
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "downloads(download.db.DownloadEntity).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "aca66bf6a266f207d6133df4c2a8df5f", "2b4b3fa7c24ed9feb598362b0a4a3caa");

        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration config = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, callback, false, false);
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No automatic migrations are declared, so the list is empty whatever specs are passed in.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // DownloadDao is recorded with an empty list because it needs no type converters.
        HashMap typeConverters = new HashMap<>();
        typeConverters.put(DownloadDao.class, Collections.emptyList());
        return typeConverters;
    }

    @Override
    public final void clearAllTables() {
        // The method blocks on disk work, so it refuses to run on the main thread before opening
        // the writable database.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Rows are deleted rather than the table dropped, so the schema and the identity row
            // in room_master_table stay in place.
            db.execSQL("DELETE FROM `downloads`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full checkpoint folds the write-ahead log into the
            // main file. VACUUM then reclaims space, but it is skipped while an outer transaction
            // is still open because SQLite cannot vacuum inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final DownloadDao getDownloadDao() {
        // This fast path takes no lock. The second null check inside the synchronized block stops
        // two racing threads from each creating a DAO.
        if (downloadDao != null) return downloadDao;

        synchronized (this) {
            if (downloadDao == null)
                downloadDao = new DownloadDao(this);

            return downloadDao;
        }
    }
}
