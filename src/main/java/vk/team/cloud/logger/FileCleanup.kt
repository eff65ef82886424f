package vk.team.cloud.logger

import android.content.Context
import java.io.File

/**
 * Удаляет "хвосты" — временные файлы с расширением .tmp из директории.
 * Возвращает количество удалённых файлов.
 */
public fun File.deleteTempFiles(ignoreCase: Boolean): Int {
    // A missing path or a plain file gives 0 instead of throwing.
    if (!exists() || !isDirectory) return 0
    var deleted = 0
    // Only direct children are checked, not subfolders. listFiles can return null, and then
    // nothing is deleted.
    listFiles()?.forEach { child ->
        if (child.isFile && child.name.endsWith(".tmp", ignoreCase = ignoreCase)) {
            // A delete that returns false or throws is not counted.
            val ok = runCatching { child.delete() }.getOrDefault(false)
            if (ok) deleted++
        }
    }
    return deleted
}

/**
 * Удобная обёртка над [deleteTempFiles] для указанной поддиректории внутри filesDir.
 */
public fun Context.deleteTempFilesIn(dirName: String, ignoreCase: Boolean = true): Int =
    File(filesDir, dirName).deleteTempFiles(ignoreCase)
