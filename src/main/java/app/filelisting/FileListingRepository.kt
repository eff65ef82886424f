package app.filelisting

import app.filetab2.CacheState
import app.filetab2.Path2
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.filetab.api.domain.model.FileSort

interface FileListingRepository {

    /** Observe listing state for a path. */
    fun observeListing(path: Path2): Flow<CacheState?>

    /** Prefetch listing for a folder path. */
    suspend fun prefetchPath(path: Path2.FolderPath): Result<Unit>

    /**
     * Applies a sort order to the listing of a folder.
     */
    suspend fun sortFiles(path: Path2.FolderPath, sort: FileSort)
}
