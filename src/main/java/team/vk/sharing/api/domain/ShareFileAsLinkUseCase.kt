/*
 * Contract for publishing one node, given by its path, as a public link.
 */
package team.vk.sharing.api.domain

import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.domain.model.PublicLink

interface ShareFileAsLinkUseCase {
    /**
     * The link comes back wrapped in Result, so callers check for success before they read it.
     */
    suspend fun shareFileAsLink(
        nodePath: String,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace
    ): Result<PublicLink>
}
