/*
 * Runs the file_path query bound by DownloadDao and collects the one selected column into a list,
 * one entry per row, in cursor order. It leaves the query unreleased after each run so a Flow can
 * call it many times, and releases it only in finalize.
 */
package download.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class FilePathsQuery implements Callable<List<String>> {

    public final DownloadDao dao;

    public final RoomSQLiteQuery query;

    public FilePathsQuery(DownloadDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<String> call() {
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final String _item;
                // A NULL path stays a null entry in the list.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getString(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public final void finalize() {
        query.release();
    }
}
