package app.filelisting

import app.filetab2.CacheState
import app.filetab2.Path2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import team.vk.cloud.filetab.api.domain.model.FileSort

/**
 * A [FileListingRepository] that holds no listings: every path is observed as having no listing
 * (one null), a prefetch fails because there is no source to load from, and a sort has nothing
 * to apply to.
 */
class EmptyFileListingRepository : FileListingRepository {

    override fun observeListing(path: Path2): Flow<CacheState?> = flowOf(null)

    override suspend fun prefetchPath(path: Path2.FolderPath): Result<Unit> =
        Result.failure(UnsupportedOperationException("not available in this build"))

    override suspend fun sortFiles(path: Path2.FolderPath, sort: FileSort) = Unit
}
