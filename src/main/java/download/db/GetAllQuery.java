/*
 * Turns every row of the downloads table into a DownloadEntity list for DownloadDao.getAll, whose
 * Flow calls this again on each table change. Each run opens a new cursor on the dao's database,
 * finds each column by name once, reads the rows in cursor order and closes the cursor in finally.
 * The bound query lasts across runs and goes back to Room's pool only when finalize runs at
 * garbage collection, at a time the JVM does not fix.
 */
package download.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.model.download.DownloadStatus;

import hi.DownloadOptions.MergeMode;

public final class GetAllQuery implements Callable {

    public final DownloadDao dao;

    public final RoomSQLiteQuery query;

    public GetAllQuery(DownloadDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List call() {
        // false skips copying the cursor, and null passes no cancellation signal, so a run cannot
        // be cancelled partway.
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Each column is looked up once, before the loop. A renamed or missing column throws
            // IllegalArgumentException before any row is read.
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
            // The list is sized from getCount, so ten rows fill it without regrowth. Zero rows
            // return an empty list, never null.
            final List<DownloadEntity> _result = new ArrayList<DownloadEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DownloadEntity _item;
                // Converted through DownloadDao's converter: null gives null, and unknown text
                // throws and ends the whole read.
                final DownloadStatus _tmpStatus = DownloadDao.stringToStatus( dao, _cursor.getString(_cursorIndexOfStatus));
                final long _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize);
                final long _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
                final long _tmpRemainingTime = _cursor.getLong(_cursorIndexOfRemainingTime);
                final String _tmpUrl;
                // Text columns are checked with isNull, so a NULL value stays null in the entity.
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
                // action_after has no isNull check and relies on stringToMergeType to turn null
                // into null.
                final MergeMode _tmpActionAfter = DownloadDao.stringToMergeType(dao, _cursor.getString(_cursorIndexOfActionAfter));
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                // The id is not a constructor argument, so it is set after construction from the
                // _id column.
                _item = new DownloadEntity(_tmpStatus, _tmpDownloadedSize, _tmpTotalSize, _tmpRemainingTime, _tmpUrl, _tmpAdditionalUrl, _tmpDomain, _tmpName, _tmpExtension, _tmpActionAfter, _tmpFilePath);
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.id = _tmpId;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Only the cursor is closed here, and the query stays bound for the next run.
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Returns the query to Room's pool when the JVM finalizes this object.
        query.release();
    }
}
