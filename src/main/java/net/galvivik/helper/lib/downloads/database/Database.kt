/*
 * Room database base class that exposes the downloads data source as an abstract property.
 */
package net.galvivik.helper.lib.downloads.database

import androidx.room.RoomDatabase
import download.db.DownloadDataSource

abstract class Database : RoomDatabase() {

    abstract val downloadDao: DownloadDataSource
}
