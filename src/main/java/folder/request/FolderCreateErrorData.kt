/*
 * Pairs a folder-creation request with the exception from its failure.
 */
package folder.request

import ru.pelraro.cloud.models.folder.CreateFolderRequestData

class FolderCreateErrorData(
    val request: CreateFolderRequestData,
    val exception: Exception
)
