package net.galvivik.helper.lib.downloads.database

import androidx.room.RoomDatabase
import db.DownloadDao

abstract class Database : RoomDatabase() {

    abstract fun getDownloadDao(): DownloadDao
}
