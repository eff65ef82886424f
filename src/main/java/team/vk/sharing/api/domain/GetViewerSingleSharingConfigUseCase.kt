/*
 * Contract that supplies the single-file sharing settings for the viewer screen.
 */
package team.vk.sharing.api.domain

import team.vk.sharing.api.domain.model.SingleSharingConfig

interface GetViewerSingleSharingConfigUseCase {
    operator fun invoke(): SingleSharingConfig
}
