/*
 * Describes media to read EXIF from, either by file path or as an open stream with a separate
 * filename, and derives the extension from the name in the same way for both.
 */
package ru.pelraro.cloud.utils.upload

import ru.pelraro.cloud.utils.FileNameUtils
import java.io.InputStream

sealed interface FileBody {

    /**
     * Название файла
     */
    val name: String

    /**
     * Empty when the name has no extension, which makes ExifDateRetriever skip the file.
     */
    val extension: String
        get() = FileNameUtils.getExtension(name).orEmpty()

    /**
     * Файл для обработки
     */
    data class Path(val path: String) : FileBody {
        // Empty when the path yields no name.
        override val name: String
            get() = FileNameUtils.getName(path).orEmpty()
    }

    /**
     * Поток данных для обработки
     */
    data class Stream(
        val inputStream: InputStream,
        val filename: String,
    ) : FileBody {
        override val name: String
            get() = filename
    }
}
