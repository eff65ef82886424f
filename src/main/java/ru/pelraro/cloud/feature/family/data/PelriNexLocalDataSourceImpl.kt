/*
 * Finds the family documents folder name through the SDK and sets its attribute. hasFolder stores
 * the chosen name in folderName, which getRootPath returns, so call hasFolder first. On failure,
 * each call rethrows if the coroutine was cancelled.
 */
package ru.pelraro.cloud.feature.family.data

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import ru.pelraro.cloud.lmdb.CloudSdk
import team.vk.cloud.family.api.data.PelriNexLocalDataSource

class PelriNexLocalDataSourceImpl(private val cloudSdk: CloudSdk) : PelriNexLocalDataSource {

    private companion object {

        const val ORIGINAL_FOLDER_NAME = "Документы семьи"
    }

    private var folderName: String = ORIGINAL_FOLDER_NAME

    override suspend fun hasFolder(): Result<Boolean> = runCatching {
        val rootFolder = cloudSdk.getCloudFolder("/$ORIGINAL_FOLDER_NAME")
        when {
            // A missing or hidden base folder keeps the base name; true only if it exists hidden.
            rootFolder == null || rootFolder.isHidden -> {
                folderName = ORIGINAL_FOLDER_NAME
                rootFolder != null
            }

            else -> {
                // Перебираем имена с числовым суффиксом, пока не найдём свободное или подходящее
                var numberSuffix = 1
                var found = false
                // Probes "(1)", "(2)"… until a name is missing (false, that free name kept) or
                // hidden (true); e.g. visible "(1)", missing "(2)" leaves "(2)".
                while (true) {
                    folderName =
                        "$ORIGINAL_FOLDER_NAME ($numberSuffix)"
                    val folder = cloudSdk.getCloudFolder("/$folderName")
                    if (folder == null) {
                        break
                    } else if (folder.isHidden) {
                        found = true
                        break
                    }
                    numberSuffix++
                }
                found
            }
        }
    }.also { if (it.isFailure) coroutineContext.ensureActive() }

    override fun getRootPath(): String = folderName

    /**
     * Create and delete differ only in the flag passed: false here, true below.
     */
    override suspend fun createFolder(absoluteFolderPath: String): Result<Unit> =
        runCatching { cloudSdk.setPelriNexAttribute(absoluteFolderPath, false) }
            .also { if (it.isFailure) coroutineContext.ensureActive() }

    override suspend fun deleteFolder(absoluteFolderPath: String): Result<Unit> =
        runCatching { cloudSdk.setPelriNexAttribute(absoluteFolderPath, true) }
            .also { if (it.isFailure) coroutineContext.ensureActive() }

}
