/*
 * Contract for fetching a node's public link by its path, wrapped in Result.
 */
package team.vk.sharing.api.domain

import team.vk.sharing.api.domain.model.PublicLink

interface WebLinkRepository {

    suspend fun getPublicLink(nodePath: String): Result<PublicLink>
}
