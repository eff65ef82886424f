/*
 * Keeps an in-memory count, starting at zero, that increment raises by one and get returns;
 * nothing is persisted.
 */
package team.vk.cloud.elletec.impl.data

import team.vk.cloud.elletec.impl.domain.TotalViewedPhotoForCleanupRepository

class TotalViewedPhotoForCleanupRepositoryImpl : TotalViewedPhotoForCleanupRepository {

    @Volatile
    private var count = 0

    override fun increment() {
        count++
    }

    override fun get(): Int {
        return count
    }
}
