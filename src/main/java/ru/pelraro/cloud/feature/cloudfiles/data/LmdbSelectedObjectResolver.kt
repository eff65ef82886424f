/*
 * Reads the first row of an LMDB folder selection on the IO dispatcher and turns it into a
 * CloudFolder or CloudFile. resolveFirst opens the cursor through CloudSdk. The private cursor
 * extensions pick the object type by mime code and convert the modification time.
 */
package ru.pelraro.cloud.feature.cloudfiles.data

import android.database.Cursor
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.utils.TimeValidator
import ru.pelraro.cloud.utils.UInteger64
import coroutinesdi.IoDispatcher
import javax.inject.Inject

/**
 * Резолвит первый выбранный в папке объект из LMDB в [CloudFileSystemObject].
 */
class LmdbSelectedObjectResolver @Inject constructor(
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Первый объект выборки `selectionId` в папке `parentRoot`, либо `null`,
     * если выборка пуста.
     */
    suspend fun resolveFirst(parentRoot: String, selectionId: Long): CloudFileSystemObject? =
        withContext(ioDispatcher) {
            // The use block closes the cursor even if conversion throws. Only the first row is
            // read, and an empty cursor makes moveToFirst false, giving null.
            CloudSdk.getInstance().getFolderSelectedItems(parentRoot, selectionId, false).use { cursor ->
                if (cursor.moveToFirst()) cursor.createFileSystemObject(parentRoot) else null
            }
        }

    private companion object

    /** Строка курсора → [CloudFolder] или [CloudFile]; родитель — папка `path`. */
    private fun Cursor.createFileSystemObject(
        path: String
    ): CloudFileSystemObject {
        val indexes = FileSnapshotTableWriter.ColumnIndexes(this)
        val mimeType = getInt(indexes.mimeTypeIndex)
        val name = getString(indexes.nameIndex)
        // The parent is a bare folder with attributes 0 and a name taken from the path. It has no
        // parent of its own.
        val parent = CloudFolder(0, CloudFileSystemObject.getNameFromPath(path), path, null, null)
        // A system-state mime code marks a folder, whose path is joined from the parent path and
        // its name.
        return if (FileStateCodes.isSystemState(mimeType)) {
            CloudFolder(
                getInt(indexes.attributesIndex),
                name,
                CloudFileSystemObject.joinPath(path, name),
                null,
                parent
            )
        } else {
            CloudFile(
                getInt(indexes.attributesIndex),
                name,
                Date(getTimestamp(indexes)),
                parent,
                UInteger64(getLong(indexes.sizeIndex)),
                getBlob(indexes.sha1Index),
                mimeType,
                getBlob(indexes.nodeIdIndex)
            )
        }
    }

    // Время изменения в курсоре в секундах, переводится в миллисекунды.
    private fun Cursor.getTimestamp(indexes: FileSnapshotTableWriter.ColumnIndexes): Long {
        // Seconds become milliseconds: for example, 1500 becomes 1500000.
        val timestamp = getLong(indexes.modifiedTimeIndex) * 1000
        val timeValidator = TimeValidator.getInstance()
        // Only allowed values pass through validateTime. Any other value is returned unchanged.
        return if (timeValidator.isAllowed(timestamp)) {
            timeValidator.validateTime(timestamp, "viewer_file_list")
        } else {
            timestamp
        }
    }
}
