/*
 * Runs a rename request on the IO dispatcher: it builds the old and new full paths from the
 * request's parent path and names, hands them to RenameTaskExecutor and turns its Result into a
 * TaskResult. On success it publishes a FileOpenEvent that carries both paths and the path
 * returned by the executor. On failure RenameErrorMapper builds the Failed result.
 */
package ru.pelraro.cloud.feature.dialogx.rename

import app.network4.UploadRequestHandler
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.FileOpenEvent
import rename.RenameRequest
import upload.state.TaskResult

/**
 * Переименовывает файл или папку и возвращает диалогу результат операции.
 */
class RenameActionImpl(
    private val executor: RenameTaskExecutor,
    private val errorMapper: RenameErrorMapper
) : UploadRequestHandler {

    override suspend fun handle(request: RenameRequest): TaskResult = withContext(Dispatchers.IO) {
        // 1 — папка, 0 — файл
        val type = if (request.isFolder) 1 else 0
        // Both paths use the same request.parentPath, so only the last name segment changes and
        // the object stays in its folder.
        val oldFileName: String = CloudFileSystemObject.joinPath(request.parentPath, request.currentName)
        val newFileName: String = CloudFileSystemObject.joinPath(request.parentPath, request.newName)

        // Failures reported through the Result become a mapped TaskResult.Failed, and the event is
        // published only on success.
        executor.rename(type, oldFileName, newFileName).fold(
            onSuccess = { newPath ->
                AppEventsController.launchPublish(FileOpenEvent(type, request.parentPath, oldFileName, newFileName, newPath))
                TaskResult.Success
            },
            onFailure = { error -> errorMapper.mapError(type, oldFileName, newFileName, error) },
        )
    }
}
