/*
 * Stores download records in a SQLite table named downloads through Room, and offers suspend-style
 * writes and Flow-based reads to callers of DownloadDataSource. The constructor builds an insert
 * adapter, an update adapter and two shared statements, all on the one database. Each write runs
 * through CoroutinesRoom.execute with an explicit begin, setTransactionSuccessful and end, so a
 * thrown error ends the transaction without marking it successful. Enum fields are stored as their
 * exact constant names through four static converters, and reads turn rows back into
 * DownloadEntity objects. The placeholder numbers in every bind must follow the column order of
 * the SQL string beside them.
 */
package download.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.model.download.DownloadStatus;
import hi.DownloadOptions.MergeMode;

public final class DownloadDao implements DownloadDataSource {
    /**
     * Every query here uses this database, and FilePathsQuery, GetAllQuery and InsertAllCallable
     * read it directly through this public field.
     */
    public final RoomDatabase database;

    /**
     * Used only through InsertAllCallable, which inserts each entity by rebinding one compiled
     * statement.
     */
    public final EntityInsertionAdapter<DownloadEntity> insertAdapter;
    /**
     * Binds a whole entity and writes it over the row whose _id equals entity.id.
     */
    public final EntityDeletionOrUpdateAdapter<DownloadEntity> updateAdapter;
    /**
     * Each call acquires the statement and releases it afterwards, so Room can reuse a compiled
     * statement when no other call holds it.
     */
    public final ProgressUpdateStatement updateProgressStatement;
    public final DeleteByIdStatement deleteByIdStatement;

    public DownloadDao(final RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<DownloadEntity>(__db) {
            @Override
            public final String createQuery() {
                // OR ABORT makes a constraint conflict abort this statement and throw. nullif(?,
                // 0) stores NULL instead of 0 in _id, so an entity whose id is 0 is written
                // without an explicit key value.
                return "INSERT OR ABORT INTO `downloads` (`status`,`downloaded_size`,`total_size`,`remaining_time`,`url`,`additional_url`,`domain`,`name`,`extension`,`action_after`,`file_path`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement,
                    final DownloadEntity entity) {
                // The cast throws ClassCastException for anything but a DownloadEntity.
                // Placeholder numbers 1 to 12 follow the column list in createQuery() exactly, and
                // reordering either side writes values into the wrong columns without any error.
                if (entity.status == null) {
                    // A null status binds SQL NULL and never reaches the converter.
                    statement.bindNull(1);
                } else {
                    // Stored as the constant name, so RUNNING becomes the text RUNNING, which
                    // stringToStatus reads back.
                    statement.bindString(1, DownloadDao.statusToString(DownloadDao.this, entity.status));
                }
                // These three fields go through bindLong with no null check, unlike the text
                // fields.
                statement.bindLong(2, entity.downloadedSize);
                statement.bindLong(3, entity.totalSize);
                statement.bindLong(4, entity.remainingTime);
                if (entity.url == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.url);
                }
                if (entity.additionalUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.additionalUrl);
                }
                if (entity.domain == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.domain);
                }
                if (entity.name == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.name);
                }
                if (entity.extension == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.extension);
                }
                if (entity.actionAfter == null) {
                    statement.bindNull(10);
                } else {
                    // Stored as NONE, MERGE or CONVERT, which stringToMergeType turns back into
                    // the enum.
                    statement.bindString(10, DownloadDao.mergeTypeToString(DownloadDao.this, entity.actionAfter));
                }
                if (entity.filePath == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.filePath);
                }
                // Bound last to fill the trailing nullif(?, 0) placeholder.
                statement.bindLong(12, entity.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<DownloadEntity>(__db) {
            @Override
            public final String createQuery() {
                // Rewrites every column, _id included, and picks the row by the entity's current
                // id. If no row has that id, nothing changes and no error is raised.
                return "UPDATE OR ABORT `downloads` SET `status` = ?,`downloaded_size` = ?,`total_size` = ?,`remaining_time` = ?,`url` = ?,`additional_url` = ?,`domain` = ?,`name` = ?,`extension` = ?,`action_after` = ?,`file_path` = ?,`_id` = ? WHERE `_id` = ?";
            }

            @Override
            public final void bind(final SupportSQLiteStatement statement,
                    final DownloadEntity entity) {
                // Bindings 1 to 11 mirror the insert adapter, so a column added to one SQL string
                // needs the same change in both adapters.
                if (entity.status == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, DownloadDao.statusToString(DownloadDao.this, entity.status));
                }
                statement.bindLong(2, entity.downloadedSize);
                statement.bindLong(3, entity.totalSize);
                statement.bindLong(4, entity.remainingTime);
                if (entity.url == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.url);
                }
                if (entity.additionalUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.additionalUrl);
                }
                if (entity.domain == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.domain);
                }
                if (entity.name == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.name);
                }
                if (entity.extension == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.extension);
                }
                if (entity.actionAfter == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, DownloadDao.mergeTypeToString(DownloadDao.this, entity.actionAfter));
                }
                if (entity.filePath == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.filePath);
                }
                // Parameter 12 sets _id and parameter 13 selects the row, both from entity.id, so
                // the key keeps its value. For id 7 the statement ends with `_id` = 7 WHERE `_id`
                // = 7.
                statement.bindLong(12, entity.id);
                statement.bindLong(13, entity.id);
            }
        };
        // Room compiles these statements on their first acquire, not here.
        this.updateProgressStatement = new ProgressUpdateStatement(__db);
        this.deleteByIdStatement = new DeleteByIdStatement(__db);
    }

    /**
     * Turns a status into the text stored in the status column. Null gives null, each known
     * constant gives its own name, and any other constant throws IllegalArgumentException. The dao
     * argument is only checked by getClass(), which throws NullPointerException when it is null.
     */
    public static String statusToString(final DownloadDao download_db_DownloadDao,
            final DownloadStatus _value) {
        download_db_DownloadDao.getClass();
        String _tmpValue = null;
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case ERROR: _tmpValue = "ERROR";break;
                case PENDING: _tmpValue = "PENDING";break;
                case PREPARING: _tmpValue = "PREPARING";break;
                case RUNNING: _tmpValue = "RUNNING";break;
                case PAUSED: _tmpValue = "PAUSED";break;
                case CONVERTING: _tmpValue = "CONVERTING";break;
                case SUCCESS: _tmpValue = "SUCCESS";break;
                default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
            return _tmpValue;
        }
    }

    /**
     * Uses the same rule for MergeMode. Null gives null, NONE, MERGE and CONVERT map to their
     * names, and any other constant throws IllegalArgumentException.
     */
    public static String mergeTypeToString(final DownloadDao download_db_DownloadDao,
            final MergeMode _value) {
        download_db_DownloadDao.getClass();
        String _tmpValue = null;
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case NONE: _tmpValue = "NONE";break;
                case MERGE: _tmpValue = "MERGE";break;
                case CONVERT: _tmpValue = "CONVERT";break;
                default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
            return _tmpValue;
        }
    }

    /**
     * Reverses statusToString with exact, case-sensitive matching. Text such as running throws
     * IllegalArgumentException, and that ends the whole read in getById or GetAllQuery. A null
     * string comes back as null.
     */
    public static DownloadStatus stringToStatus(final DownloadDao download_db_DownloadDao,
            final String value) {
        download_db_DownloadDao.getClass();
        if (value == null) {
            return null;
        } else {
            switch(value) {
                case "ERROR": { return DownloadStatus.ERROR; }
                case "PENDING": { return DownloadStatus.PENDING; }
                case "PREPARING": { return DownloadStatus.PREPARING; }
                case "RUNNING": { return DownloadStatus.RUNNING; }
                case "PAUSED": { return DownloadStatus.PAUSED; }
                case "CONVERTING": { return DownloadStatus.CONVERTING; }
                case "SUCCESS": { return DownloadStatus.SUCCESS; }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
                }
            }
        }
    }

    /**
     * Reverses mergeTypeToString with the same exact matching and the same null handling.
     */
    public static MergeMode stringToMergeType(
            final DownloadDao download_db_DownloadDao, final String value) {
        download_db_DownloadDao.getClass();
        if (value == null) {
            return null;
        } else {
            switch(value) {
                case "NONE": { return MergeMode.NONE; }
                case "MERGE": { return MergeMode.MERGE; }
                case "CONVERT": { return MergeMode.CONVERT; }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
                }
            }
        }
    }

    /**
     * true runs the callable in Room's transaction context. Because of the explicit transaction
     * inside it, a throw from handle skips setTransactionSuccessful and the change is rolled back
     * at endTransaction.
     */
    @Override
    public Object update(final DownloadEntity download,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handle binds and runs the UPDATE once. Its affected-row count is discarded,
                    // so a missing row goes unnoticed.
                    updateAdapter.handle(download);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);

    }

    /**
     * Writes only status, the two sizes and the remaining time for one id, and leaves url, name,
     * file_path and the other columns as they are.
     */
    @Override
    public Object updateProgress(final long id, final DownloadStatus status, final long downloaded,
            final long total, final long remainingTime,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // acquire returns the shared compiled statement, or a new one if another call
                // holds it. Each acquire must be matched by a release.
                final SupportSQLiteStatement _stmt = updateProgressStatement.acquire();
                // Parameters follow the SQL in ProgressUpdateStatement: 1 status, 2 downloaded, 3
                // total, 4 remaining time, 5 the id in the WHERE clause. For id 42 at 500 of 2000
                // bytes, the binds are RUNNING, 500, 2000, the time and 42.
                int _argIndex = 1;
                if (status == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, DownloadDao.statusToString(DownloadDao.this, status));
                }
                _argIndex = 2;
                _stmt.bindLong(_argIndex, downloaded);
                _argIndex = 3;
                _stmt.bindLong(_argIndex, total);
                _argIndex = 4;
                _stmt.bindLong(_argIndex, remainingTime);
                _argIndex = 5;
                _stmt.bindLong(_argIndex, id);
                // The values are bound before the transaction opens, and only the execute step
                // runs inside it.
                database.beginTransaction();
                try {
                    // An id that matches no row changes nothing and raises no error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Runs in the same finally after endTransaction(), so it runs even when the update throws.
                    updateProgressStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Removes the row with this id whatever its status. A missing id changes nothing and raises no
     * error.
     */
    @Override
    public Object delete(final long id, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, id);
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // Released after endTransaction, so the statement goes back for reuse whether
                    // the delete succeeded or threw.
                    deleteByIdStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * Deletes only rows whose status text is exactly SUCCESS and whose file_path is in the set.
     * Rows in any other status keep their entries.
     */
    @Override
    public Object deleteSuccessfulByPaths(final Set<String> filePaths,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is rebuilt on every call because the number of placeholders depends on
                // the set size. It is compiled fresh each time and is not shared.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("DELETE FROM downloads WHERE status == 'SUCCESS' AND file_path IN (");
                final int _inputSize = filePaths.size();
                // Three paths give IN (?,?,?) and bind to 1, 2 and 3 in the set's iteration order.
                // An empty set gives IN (), which SQLite accepts and which deletes nothing.
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                for (final String _item : filePaths) {
                    // A null entry binds NULL. NULL never compares equal in IN, so that entry
                    // matches no row.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindString(_argIndex, _item);
                    }
                    _argIndex++;
                }
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Reads one row by id outside any transaction. When no row has that id, the continuation
     * receives null.
     */
    @Override
    public Object getById(final long id, final Continuation<? super DownloadEntity> continuation) {
        final String _sql = "SELECT * FROM downloads WHERE _id=?";
        // Taken from Room's query pool with one argument slot. The callable releases it after
        // closing the cursor, so each getById call uses its own query once.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final class GetByIdCallable implements Callable<DownloadEntity> {
            @Override
            public DownloadEntity call() {
                // false reads rows straight from the returned cursor without copying it first.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Columns are found by name, so their order in the table does not matter. A
                    // missing column throws IllegalArgumentException.
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    final int _cursorIndexOfDownloadedSize = CursorUtil.getColumnIndexOrThrow(_cursor, "downloaded_size");
                    final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
                    final int _cursorIndexOfRemainingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "remaining_time");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfAdditionalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_url");
                    final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
                    final int _cursorIndexOfActionAfter = CursorUtil.getColumnIndexOrThrow(_cursor, "action_after");
                    final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final DownloadEntity _result;
                    // Only the first row is read. An empty cursor leaves the result null.
                    if (_cursor.moveToFirst()) {
                        final DownloadStatus _tmpStatus;
                        // Status has no isNull check: a null string becomes null through
                        // stringToStatus, while unknown text throws.
                        _tmpStatus = stringToStatus(DownloadDao.this, _cursor.getString(_cursorIndexOfStatus));
                        final long _tmpDownloadedSize;
                        _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
                        final long _tmpTotalSize;
                        _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                        final long _tmpRemainingTime;
                        _tmpRemainingTime = _cursor.getLong(_cursorIndexOfRemainingTime);
                        final String _tmpUrl;
                        if (_cursor.isNull(_cursorIndexOfUrl)) {
                            _tmpUrl = null;
                        } else {
                            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        }
                        final String _tmpAdditionalUrl;
                        if (_cursor.isNull(_cursorIndexOfAdditionalUrl)) {
                            _tmpAdditionalUrl = null;
                        } else {
                            _tmpAdditionalUrl = _cursor.getString(_cursorIndexOfAdditionalUrl);
                        }
                        final String _tmpDomain;
                        if (_cursor.isNull(_cursorIndexOfDomain)) {
                            _tmpDomain = null;
                        } else {
                            _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpExtension;
                        if (_cursor.isNull(_cursorIndexOfExtension)) {
                            _tmpExtension = null;
                        } else {
                            _tmpExtension = _cursor.getString(_cursorIndexOfExtension);
                        }
                        final MergeMode _tmpActionAfter;
                        // action_after follows the same pattern: null gives null and unknown text
                        // throws.
                        _tmpActionAfter = stringToMergeType(DownloadDao.this, _cursor.getString(_cursorIndexOfActionAfter));
                        final String _tmpFilePath;
                        if (_cursor.isNull(_cursorIndexOfFilePath)) {
                            _tmpFilePath = null;
                        } else {
                            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        }
                        // The constructor takes eleven values and no id, so id is set afterwards
                        // from its own column.
                        _result = new DownloadEntity(_tmpStatus, _tmpDownloadedSize, _tmpTotalSize, _tmpRemainingTime, _tmpUrl, _tmpAdditionalUrl, _tmpDomain, _tmpName, _tmpExtension, _tmpActionAfter, _tmpFilePath);
                        _result.id = _cursor.getLong(_cursorIndexOfId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Runs after a row, after no row, or after an exception, so the cursor and the
                    // pooled query are freed in every case.
                    _cursor.close();
                    _statement.release();
                }
            }
        }
        final GetByIdCallable _callable = new GetByIdCallable();
        // Runs the query at once, or on a coroutine that the signal can cancel
        return CoroutinesRoom.execute(database, false, cancellationSignal, _callable, continuation);
    }

    /**
     * Returns a Flow of file_path values for rows whose extension is in the list. The values are
     * bound once, when the Flow is built, so later changes to the list are not seen.
     */
    @Override
    public Flow getFilePathsByExtension(final List extensions) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder().append("SELECT file_path FROM downloads WHERE extension IN (");
        final int _inputSize = extensions.size();
        // Two extensions such as mp4 and mkv give IN (?,?) and an argument count of 2. An empty
        // list gives IN () and an empty result.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize  +  0);
        int _argIndex = 1;
        // The raw List is cast to List<String>, so an element of another type throws
        // ClassCastException during this loop.
        for (final String _item : (List<String>) extensions) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // createFlow runs FilePathsQuery again each time the downloads table is invalidated, and
        // reuses the same bound query on every run.
        return CoroutinesRoom.createFlow(database, false, new String[]{"downloads"}, new FilePathsQuery(this, _statement));
    }

    /**
     * Runs InsertAllCallable in Room's transaction context. The callable opens its own transaction
     * around the insert.
     */
    @Override
    public Object insertAll(final List downloads,
            final Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new InsertAllCallable(this, downloads), continuation);
    }

    @Override
    public Flow getAll() {
        // The query has no arguments, so the pooled query gets zero slots.
        final String _sql = "SELECT * FROM downloads";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Emits the full list again on each change to the downloads table. The query is kept for
        // every rerun, and GetAllQuery releases it in finalize.
        return CoroutinesRoom.createFlow(database, false, new String[]{"downloads"}, new GetAllQuery(this, _statement));
    }
}
