/*
 * Updates the enabled flag of a stored web link for a node path in local storage and swallows any
 * failure.
 */
package team.vk.sharing.impl.data.source.local

import team.vk.sharing.api.data.source.WebLinkLocalDataSource
import team.vk.sharing.impl.dependencies.SharingDependencies
import vk.team.cloud.logger.facade.CloudLogger

internal class WebLinkLocalDataSourceImpl(
    private val sharingDependencies: SharingDependencies,
) : WebLinkLocalDataSource {
    override suspend fun setNodeEnabled(
        nodePath: String,
        enabled: Boolean,
    ) {
        // Exceptions are logged at debug level and not rethrown, so the caller never sees a
        // failure.
        try {
            sharingDependencies.localStorage().setNodeEnabled(nodePath, enabled)
        } catch (e: Exception) {
            CloudLogger.d(this::class.java.name) { e.toString() }
        }
    }
}
