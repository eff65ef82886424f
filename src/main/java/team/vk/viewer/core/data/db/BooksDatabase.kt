/*
 * Declares the version 1 Room database holding Books and Bookmarks. It registers LocatorConverter
 * for Locator-typed columns and hands out one DAO per table.
 */
package team.vk.viewer.core.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [Book::class, Bookmark::class], version = 1)
@TypeConverters(LocatorConverter::class)
abstract class BooksDatabase : RoomDatabase() {
    abstract fun bookmarksDao(): BookmarksDao
    abstract fun booksDao(): BooksDao

    companion object
}
