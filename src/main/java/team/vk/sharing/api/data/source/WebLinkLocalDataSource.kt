/*
 * Contract for switching a node on or off locally, identified by its path.
 */
package team.vk.sharing.api.data.source

interface WebLinkLocalDataSource {
    suspend fun setNodeEnabled(nodePath: String, enabled: Boolean)
}
