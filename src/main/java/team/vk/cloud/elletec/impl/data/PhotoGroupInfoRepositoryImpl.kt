/*
 * Keeps the current photo group in memory. Updates run under a Mutex, while getGroupInfo reads the
 * value without taking it.
 */
package team.vk.cloud.elletec.impl.data

import domain.model.PhotoGroupInfo
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import team.vk.cloud.elletec.impl.domain.PhotoGroupInfoRepository

class PhotoGroupInfoRepositoryImpl : PhotoGroupInfoRepository {

    private val mutex: Mutex = Mutex()
    private var groupInfo: PhotoGroupInfo? = null

    override suspend fun getGroupInfo(): PhotoGroupInfo? {
        return groupInfo
    }

    /**
     * Adds one to deletedFilesCount of the stored group, and does nothing while no group is
     * stored.
     */
    override suspend fun clearGroupInfo() {
        mutex.withLock {
            groupInfo?.run {
                groupInfo = copy(
                    deletedFilesCount = deletedFilesCount + 1
                )
            }
        }
    }

    /**
     * Each call opens a new group, with number 1 when none exists and otherwise the previous
     * number plus one. deletedFilesCount resets to 0 and filesCount is replaced, so group 2 with 5
     * deleted becomes group 3 with 0 deleted.
     */
    override suspend fun updateFilesCount(filesCount: Int) {
        mutex.withLock {
            groupInfo = with(groupInfo) {
                if (this == null) {
                    PhotoGroupInfo(
                        number = 1,
                        deletedFilesCount = 0,
                        filesCount = filesCount
                    )
                } else {
                    PhotoGroupInfo(
                        number = number + 1,
                        deletedFilesCount = 0,
                        filesCount = filesCount
                    )
                }
            }
        }
    }
}
