/*
 * Contract that supplies the single-file sharing settings for the media file grid.
 */
package team.vk.sharing.api.domain

import team.vk.sharing.api.domain.model.SingleSharingConfig

interface GetMediaFileGridSingleSharingConfigUseCase {
    operator fun invoke(): SingleSharingConfig
}
