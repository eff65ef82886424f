/*
 * Stores HighlightColor as its code; fromValue returns the first value with that code and throws
 * NoSuchElementException if none matches.
 */
package team.vk.viewer.epub.data.db

import androidx.room.TypeConverter
import team.vk.viewer.epub.reader.highlight.HighlightColor

class HighlightColorConverter {
    @TypeConverter
    fun toValue(color: HighlightColor) = color.code

    @TypeConverter
    fun fromValue(value: String): HighlightColor = HighlightColor.values().first { it.code == value }
}
