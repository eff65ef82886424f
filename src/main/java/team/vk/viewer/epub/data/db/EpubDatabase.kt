/*
 * Room database at schema version 2 holding BookPages and Highlights, with HighlightColor columns
 * converted by HighlightColorConverter.
 */
package team.vk.viewer.epub.data.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [BookPage::class, TextHighlight::class],
    version = 2,
    exportSchema = true)
@TypeConverters(HighlightColorConverter::class)
abstract class EpubDatabase : RoomDatabase() {
    abstract fun bookPageDao(): BookPageDao
    abstract fun textHighlightsDao(): TextHighlightsDao
}
