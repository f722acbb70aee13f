package download.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import dispatch.g1_2;
import dispatch.j_2;
import dispatch.k0_2;
import dispatch.o1_2;
import dispatch.x_2;

import h1.h_2;
import h1.r_2;
import h1.t_2;
import h1.z_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.m0_2;

import md.w_2;

import app.model.download.DownloadStatus;

import hi.DownloadOptions;

import qd.g_2;

/**
 * Maps DownloadEntity rows of the downloads table to and from SQL. Enum fields are stored as their
 * constant names, so the four converters below must stay in step with each other and with rows
 * already saved.
 */
public final class DownloadDao implements DownloadDataSource {
    public final r_2 database;

    public final h_2 insertAdapter;
    public final h_2 updateAdapter;
    public final ProgressUpdateStatement updateProgressStatement;
    public final DeleteByIdStatement deleteByIdStatement;

    public DownloadDao(final r_2 __db) {
        this.database = __db;
        this.insertAdapter = new h_2(__db, 1) {
            @Override
            public final String b() {
                // nullif(?, 0) turns an entity id of 0 into NULL, so an id of 0 is written as NULL
                // while an id of 7 is written as 7. OR ABORT makes a conflicting row fail the
                // statement instead of replacing the existing one.
                return "INSERT OR ABORT INTO `downloads` (`status`,`downloaded_size`,`total_size`,`remaining_time`,`url`,`additional_url`,`domain`,`name`,`extension`,`action_after`,`file_path`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public final void d(final l1.f_2 statement,
                    final Object o) {
                // The cast throws ClassCastException for anything but a DownloadEntity.
                // Placeholder numbers 1 to 12 follow the column list in b() exactly, and
                // reordering either side writes values into the wrong columns without any error.
                final DownloadEntity entity = (DownloadEntity) o;
                if (entity.status == null) {
                    statement.a1(1);
                } else {
                    statement.u0(1, DownloadDao.statusToString(DownloadDao.this, entity.status));
                }
                // The three long fields are always bound as numbers; unlike the text fields they
                // have no NULL branch.
                statement.E0(2, entity.downloadedSize);
                statement.E0(3, entity.totalSize);
                statement.E0(4, entity.remainingTime);
                if (entity.url == null) {
                    statement.a1(5);
                } else {
                    statement.u0(5, entity.url);
                }
                if (entity.additionalUrl == null) {
                    statement.a1(6);
                } else {
                    statement.u0(6, entity.additionalUrl);
                }
                if (entity.domain == null) {
                    statement.a1(7);
                } else {
                    statement.u0(7, entity.domain);
                }
                if (entity.name == null) {
                    statement.a1(8);
                } else {
                    statement.u0(8, entity.name);
                }
                if (entity.extension == null) {
                    statement.a1(9);
                } else {
                    statement.u0(9, entity.extension);
                }
                if (entity.actionAfter == null) {
                    statement.a1(10);
                } else {
                    statement.u0(10, DownloadDao.mergeTypeToString(DownloadDao.this, entity.actionAfter));
                }
                if (entity.filePath == null) {
                    statement.a1(11);
                } else {
                    statement.u0(11, entity.filePath);
                }
                statement.E0(12, entity.id);
            }
        };
        this.updateAdapter = new h_2(__db, 0) {
            @Override
            public final String b() {
                return "UPDATE OR ABORT `downloads` SET `status` = ?,`downloaded_size` = ?,`total_size` = ?,`remaining_time` = ?,`url` = ?,`additional_url` = ?,`domain` = ?,`name` = ?,`extension` = ?,`action_after` = ?,`file_path` = ?,`_id` = ? WHERE `_id` = ?";
            }

            @Override
            public final void d(final l1.f_2 statement,
                    final Object o) {
                final DownloadEntity entity = (DownloadEntity) o;
                // Binds the same as the insert adapter for 1 to 12, plus the id again at 13.
                if (entity.status == null) {
                    statement.a1(1);
                } else {
                    statement.u0(1, DownloadDao.statusToString(DownloadDao.this, entity.status));
                }
                statement.E0(2, entity.downloadedSize);
                statement.E0(3, entity.totalSize);
                statement.E0(4, entity.remainingTime);
                if (entity.url == null) {
                    statement.a1(5);
                } else {
                    statement.u0(5, entity.url);
                }
                if (entity.additionalUrl == null) {
                    statement.a1(6);
                } else {
                    statement.u0(6, entity.additionalUrl);
                }
                if (entity.domain == null) {
                    statement.a1(7);
                } else {
                    statement.u0(7, entity.domain);
                }
                if (entity.name == null) {
                    statement.a1(8);
                } else {
                    statement.u0(8, entity.name);
                }
                if (entity.extension == null) {
                    statement.a1(9);
                } else {
                    statement.u0(9, entity.extension);
                }
                if (entity.actionAfter == null) {
                    statement.a1(10);
                } else {
                    statement.u0(10, DownloadDao.mergeTypeToString(DownloadDao.this, entity.actionAfter));
                }
                if (entity.filePath == null) {
                    statement.a1(11);
                } else {
                    statement.u0(11, entity.filePath);
                }
                // The id is bound twice: 12 sets _id and 13 picks the row in the WHERE clause.
                // Both get entity.id, so the row keeps its key, and an id that matches no row
                // changes nothing.
                statement.E0(12, entity.id);
                statement.E0(13, entity.id);
            }
        };
        // Both statements are built once here and shared by every call of updateProgress and
        // delete.
        this.updateProgressStatement = new ProgressUpdateStatement(__db);
        this.deleteByIdStatement = new DeleteByIdStatement(__db);
    }

    /**
     * Gives the text stored in the status column, and a null status is stored as NULL. Each string
     * must match its case in stringToStatus, or rows saved with the old text can no longer be
     * read.
     */
    public static String statusToString(final DownloadDao download_db_DownloadDao,
            final DownloadStatus _value) {
        // Throws NullPointerException when the dao argument is null, even for a null value,
        // because it runs before the null check.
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
                // Reached only if DownloadStatus gains a constant not listed here. Add any new
                // constant here and in stringToStatus together.
                default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
            }
            return _tmpValue;
        }
    }

    /**
     * Same contract as statusToString, for the action_after column.
     */
    public static String mergeTypeToString(final DownloadDao download_db_DownloadDao,
            final DownloadOptions.MergeMode _value) {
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
     * Inverse of statusToString. Null text gives null, and any text not listed throws
     * IllegalArgumentException, which fails the whole read that met it.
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
     * Inverse of mergeTypeToString, with the same null and unknown-text rules.
     */
    public static DownloadOptions.MergeMode stringToMergeType(
            final DownloadDao download_db_DownloadDao, final String value) {
        download_db_DownloadDao.getClass();
        if (value == null) {
            return null;
        } else {
            switch(value) {
                case "NONE": { return DownloadOptions.MergeMode.NONE; }
                case "MERGE": { return DownloadOptions.MergeMode.MERGE; }
                case "CONVERT": { return DownloadOptions.MergeMode.CONVERT; }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
                }
            }
        }
    }

    @Override
    public Object update(final DownloadEntity download,
            final qd.d_2<? super w_2> actions) {
        return ba.c_2.t(database, new Callable<w_2>() {
            @Override
            public w_2 call() throws Exception {
                database.c();
                try {
                    updateAdapter.e(download);
                    database.p();
                    return w_2.a;
                } finally {
                    database.l();
                }
            }
        }, actions);

    }

    @Override
    public Object updateProgress(final long id, final DownloadStatus status, final long downloaded,
            final long total, final long remainingTime,
            final qd.d_2<? super w_2> actions) {
        return ba.c_2.t(database, new Callable<w_2>() {
            @Override
            public w_2 call() throws Exception {
                // Bind order follows ProgressUpdateStatement's SQL: status, downloaded, total and
                // remaining time, then the id for the WHERE clause at 5.
                final l1.f_2 _stmt = updateProgressStatement.a();
                int _argIndex = 1;
                if (status == null) {
                    _stmt.a1(_argIndex);
                } else {
                    _stmt.u0(_argIndex, DownloadDao.statusToString(DownloadDao.this, status));
                }
                _argIndex = 2;
                _stmt.E0(_argIndex, downloaded);
                _argIndex = 3;
                _stmt.E0(_argIndex, total);
                _argIndex = 4;
                _stmt.E0(_argIndex, remainingTime);
                _argIndex = 5;
                _stmt.E0(_argIndex, id);
                database.c();
                try {
                    _stmt.z();
                    database.p();
                    return w_2.a;
                } finally {
                    database.l();
                    // Runs in the same finally after l(), so it runs even when z() throws.
                    updateProgressStatement.c(_stmt);
                }
            }
        }, actions);
    }

    @Override
    public Object delete(final long id, final qd.d_2<? super w_2> actions) {
        return ba.c_2.t(database, new Callable<w_2>() {
            @Override
            public w_2 call() throws Exception {
                final l1.f_2 _stmt = deleteByIdStatement.a();
                int _argIndex = 1;
                // The id is the only placeholder in DeleteByIdStatement.
                _stmt.E0(_argIndex, id);
                database.c();
                try {
                    _stmt.z();
                    database.p();
                    return w_2.a;
                } finally {
                    database.l();
                    deleteByIdStatement.c(_stmt);
                }
            }
        }, actions);
    }

    @Override
    public Object deleteSuccessfulByPaths(final Set<String> filePaths,
            final qd.d_2<? super w_2> actions) {
        return ba.c_2.t(database, new Callable<w_2>() {
            @Override
            public w_2 call() throws Exception {
                // Status is matched as the stored text 'SUCCESS', which is the text statusToString
                // writes for DownloadStatus.SUCCESS.
                final StringBuilder _stringBuilder = af.d_2.h("DELETE FROM downloads WHERE status == 'SUCCESS' AND file_path IN (");
                // The placeholder count comes from size(), and the loop below binds indices 1 to
                // size(); for three paths it binds 1, 2 and 3.
                final int _inputSize = filePaths.size();
                com.vungle.warren.utility.e_2.h(_inputSize, _stringBuilder);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The SQL depends on the set size, so the statement is prepared again on every
                // call.
                final l1.f_2 _stmt = database.d(_sql);
                int _argIndex = 1;
                for (final String _item : filePaths) {
                    // A null path is bound as NULL, and NULL never matches inside an IN list, so
                    // it deletes nothing.
                    if (_item == null) {
                        _stmt.a1(_argIndex);
                    } else {
                        _stmt.u0(_argIndex, _item);
                    }
                    _argIndex++;
                }
                database.c();
                try {
                    _stmt.z();
                    database.p();
                    return w_2.a;
                } finally {
                    database.l();
                }
            }
        }, actions);
    }

    @Override
    public Object getById(final long id, final qd.d_2<? super DownloadEntity> actions) {
        final String _sql = "SELECT * FROM downloads WHERE _id=?";
        // One bind slot, for the single id placeholder.
        final t_2 _statement = t_2.d(1, _sql);
        int _argIndex = 1;
        _statement.E0(_argIndex, id);
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final class GetByIdCallable implements Callable<DownloadEntity> {
            @Override
            public DownloadEntity call() {
                final Cursor _cursor = com.vungle.warren.utility.e_2.H(database, _statement, false);
                try {
                    // Columns are found by name, so SELECT * may return them in any order.
                    final int _cursorIndexOfStatus = androidx.activity.result.d_2.E(_cursor, "status");
                    final int _cursorIndexOfDownloadedSize = androidx.activity.result.d_2.E(_cursor, "downloaded_size");
                    final int _cursorIndexOfTotalSize = androidx.activity.result.d_2.E(_cursor, "total_size");
                    final int _cursorIndexOfRemainingTime = androidx.activity.result.d_2.E(_cursor, "remaining_time");
                    final int _cursorIndexOfUrl = androidx.activity.result.d_2.E(_cursor, "url");
                    final int _cursorIndexOfAdditionalUrl = androidx.activity.result.d_2.E(_cursor, "additional_url");
                    final int _cursorIndexOfDomain = androidx.activity.result.d_2.E(_cursor, "domain");
                    final int _cursorIndexOfName = androidx.activity.result.d_2.E(_cursor, "name");
                    final int _cursorIndexOfExtension = androidx.activity.result.d_2.E(_cursor, "extension");
                    final int _cursorIndexOfActionAfter = androidx.activity.result.d_2.E(_cursor, "action_after");
                    final int _cursorIndexOfFilePath = androidx.activity.result.d_2.E(_cursor, "file_path");
                    final int _cursorIndexOfId = androidx.activity.result.d_2.E(_cursor, "_id");
                    final DownloadEntity _result;
                    // Only the first row is read, and no row gives null.
                    if (_cursor.moveToFirst()) {
                        final DownloadStatus _tmpStatus;
                        // Status and action_after pass through the converters, so unknown stored
                        // text throws here.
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
                        final DownloadOptions.MergeMode _tmpActionAfter;
                        _tmpActionAfter = stringToMergeType(DownloadDao.this, _cursor.getString(_cursorIndexOfActionAfter));
                        final String _tmpFilePath;
                        if (_cursor.isNull(_cursorIndexOfFilePath)) {
                            _tmpFilePath = null;
                        } else {
                            _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                        }
                        _result = new DownloadEntity(_tmpStatus, _tmpDownloadedSize, _tmpTotalSize, _tmpRemainingTime, _tmpUrl, _tmpAdditionalUrl, _tmpDomain, _tmpName, _tmpExtension, _tmpActionAfter, _tmpFilePath);
                        // id is not a constructor argument, so it is set afterwards from _id.
                        _result.id = _cursor.getLong(_cursorIndexOfId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The statement is released after the first call, so this callable must not
                    // run twice.
                    _statement.release();
                }
            }
        }
        final GetByIdCallable _callable = new GetByIdCallable();
        final Object result;
        // Runs the query at once, or launches it on a coroutine that the signal can cancel
        if (database.n() && database.k()) {
            result = _callable.call();
        } else {
            final z_2 transactionElement = actions.getContext().get(z_2.a);
            qd.f_2 queryContext = com.vungle.warren.utility.e_2.w(database);
            final j_2<Object> continuation = new j_2<>(1, zc.w_2.V(actions));
            continuation.v();
            final h1.e_2 queryBlock = new h1.e_2((Callable) _callable, continuation, null);
            final g_2 emptyContext = g_2.a;
            if ((2 & 1) != 0) {
                queryContext = emptyContext;
            }
            int lazyFlag = 0;
            int startMode;
            if ((2 & 2) != 0) {
                startMode = 1;
            } else {
                startMode = 0;
            }
            qd.f_2 coroutineContext = x_2.a(emptyContext, queryContext, true);
            final kotlinx.coroutines.scheduling.c_2 defaultDispatcher = k0_2.a;
            if (coroutineContext != defaultDispatcher && coroutineContext.get(qd.e_2.a_2.a) == null) {
                coroutineContext = coroutineContext.plus(defaultDispatcher);
            }
            if (startMode == 0) {
                throw null;
            }
            final o1_2 job;
            if ((startMode == 2 ? 1 : lazyFlag) != 0) {
                job = new g1_2(coroutineContext, queryBlock);
            } else {
                job = new o1_2(coroutineContext, true);
            }
            job.o0(startMode, job, queryBlock);
            continuation.x(new h1.d_2(cancellationSignal, job));
            result = continuation.t();
        }
        return result;
    }

    @Override
    public m0_2 getFilePathsByExtension(final List extensions) {
        final StringBuilder _stringBuilder = af.d_2.h("SELECT file_path FROM downloads WHERE extension IN (");
        final int _inputSize = extensions.size();
        com.vungle.warren.utility.e_2.h(_inputSize, _stringBuilder);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final t_2 _statement = t_2.d(_inputSize  +  0, _sql);
        int _argIndex = 1;
        for (final String _item : (List<String>) extensions) {
            // A null extension is bound as NULL and matches no row.
            if (_item == null) {
                _statement.a1(_argIndex);
            } else {
                _statement.u0(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement is not released here. FilePathsQuery releases it in finalize and leaves it
        // open in call(), so the query can run again.
        return ba.c_2.q(database, new String[]{"downloads"}, new FilePathsQuery(this, _statement));
    }

    @Override
    public Object insertAll(final ArrayList downloads,
            final qd.d_2 actions) {
        return ba.c_2.t(database, new InsertAllCallable(this, downloads), actions);
    }

    @Override
    public m0_2 getAll() {
        final String _sql = "SELECT * FROM downloads";
        final t_2 _statement = t_2.d(0, _sql);
        // GetAllQuery keeps the statement and releases it in finalize, not per call.
        return ba.c_2.q(database, new String[]{"downloads"}, new GetAllQuery(this, _statement));
    }
}
