/*
 * Converts a FileType to its text key and back, so Room can keep the type in a text column.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import androidx.room.TypeConverter
import ru.pelraro.cloud.melralor.scanner.FileType

class FileTypeMapper {
	@TypeConverter
	fun toKey(type: FileType) = type.getText()

	@TypeConverter
	fun fromKey(type: String) = FileType.values().firstOrNull { it.getText() == type }!!
}
