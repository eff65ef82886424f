/*
 * Contract for removing the files of a selection, reporting progress and returning a Result.
 */
package ru.pelraro.cloud.feature.filegrid.data

import ru.pelraro.cloud.mediafile.model.RemoveProgressListener

interface FileOperationsRepository {

    suspend fun removeFiles(selectionId: Long, callback: RemoveProgressListener): Result<Unit>
}
