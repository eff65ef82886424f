/*
 * Contract for reading sharing settings: a stream of updates, plus synchronous getters for the
 * grid and viewer configs.
 */
package team.vk.sharing.api.domain

import sharingconfig.SharingConfigsUpdates
import team.vk.sharing.api.domain.model.SingleSharingConfig

interface SharingConfigsRepository {
    fun observeConfigs(): SharingConfigsUpdates
    fun getMediaFileGridConfig(): SingleSharingConfig
    fun getViewerConfig(): SingleSharingConfig
}
