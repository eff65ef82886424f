/*
 * Abstracts folder creation as one suspend call returning a string or a failure.
 */
package ru.pelraro.cloud.ui.dialogs.createfolder

import ru.pelraro.cloud.models.folder.CreateFolderRequestData

interface CreateFolderExecutor {
    suspend fun execute(requestData: CreateFolderRequestData): Result<String>
}
