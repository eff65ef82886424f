package ru.pelraro.cloud.utils

import android.content.Context
import android.database.Cursor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFolder.CloudFolderType
import ru.pelraro.cloud.models.snapshot.CloudFolder.FolderRights
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase

class SharedFolderHelper(
    private val context: Context,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Рекурсивное создание разрешено только в том случае если разрешены все создания
     */
    suspend fun isCreatingPelriNexPermittedRecursively(path: String) = checkRecursively(path, ::writeToPelriNexPermitted)

    /**
     * Является ли запись к конкретной папке разрешенной
     */
    suspend fun isWriteToSharedFolderPermittedRecursively(path: String) = checkRecursively(path, ::writeToFolderPermitted)

    /**
     * Является ли папка расшаренной, без учета вложенности папок
     */
    suspend fun hasSharedFolderEntry(path: String) = try {
        querySharedFileRows(path).use {
            it.count != 0
        }
    } catch (e: Throwable) {
        false
    }

    /**
     * Является ли папка, или какая-нибудь ее часть, расшаренной
     */
    suspend fun isSharedFolderRecursively(path: String) = try {
        var relativePath = ""
        // путь бьется на все возможные угглубления и уровни
        path.split("/")
            // отсеивание сдвоенных и ложных слэшей
            .filter { it.isNotEmpty() }
            // предыдущее состояние пути (пополняется на каждой итерации)
            .map {
                relativePath += "/$it"
                // предикат есть ли расшаренность папки до текущего угглубления
                hasSharedFolderEntry(relativePath)
            }
            // если хотя бы на одном угглублении будет true результат true для всей сборки
            .contains(true)
    } catch (e: Throwable) {
        false
    }

    /**
     * Проверяет block для каждого уровня пути; true, если ни один уровень не запрещен (при ошибке тоже true)
     */
    private suspend fun checkRecursively(path: String, block: (String) -> Boolean) = withContext(dispatcher) {
        try {
            var relativePath = ""
            path.split("/")
                .filter { it.isNotEmpty() }
                .map {
                    relativePath += "/$it"
                    block(relativePath)
                }
                .contains(false)
                .not()
        } catch (e: Throwable) {
            true
        }
    }

    /**
     * Является ли запись в общую папку на взвод
     */
    private fun writeToFolderPermitted(path: String): Boolean = querySharedFileRows(path).use {
        if (it.moveToFirst()) {
            val right = FolderRights.fromMask(
                it.getInt(it.getColumnIndex("rights"))
            )
            right != FolderRights.READ_ONLY
        } else {
            true
        }
    }

    /**
     * Является ли запись в семейную общую папку на взвод
     */
    private fun writeToPelriNexPermitted(path: String) = CloudSdk.getInstance()
        .getCloudFolder(path)
        ?.folderType.let {
            when (it) {
                CloudFolderType.FAMILY,
                CloudFolderType.MOUNT_POINT,
                CloudFolderType.SHARED -> false
                else -> true
            }
        }

    private fun querySharedFileRows(path: String) = CloudFilesTreeDatabase.getInstance(context)
        .writableDatabase.rawQuery(
            "SELECT * FROM sharedfoldrsandfiles WHERE fullpathlowcase = ?",
            arrayOf(path.lowercase())
        )
}
