/*
 * Builds the emulated root folder from a remote label resolved under the top root, and answers
 * whether a path is that folder; other values pass straight through from the hosts.
 */
package team.vk.cloud.filetab.impl.domain.emulation

import app.feature.StoryFeatureHost
import app.feature.StoryUiFlags
import app.filetab2.Path2

class EmulationRootResolver(
    private val dependencies: StoryFeatureHost,
    private val remoteParamsDependencies: StoryUiFlags
) {
    // Root folder from remote params; null when the value is blank.
    fun getRootPath(): Path2.FolderPath? {
        return remoteParamsDependencies.getLabel().takeIf { it.isNotBlank() }?.let { rootString ->
            Path2.RootPath.ROOT.resolveFolder(rootString)
        }
    }

    fun isPathInRoot(path: Path2): Boolean {
        val root = getRootPath() ?: return false
        // Needs both a non-blank label and a non-blank description; only the path strings are
        // compared, so a subfolder of the root gives false.
        return isRootConfigured() && path.path == root.path
    }

    fun isRootConfigured(): Boolean {
        return remoteParamsDependencies.getDescription().isNotBlank()
    }

    fun isRemoteEnabled(): Boolean {
        return remoteParamsDependencies.isEnabled()
    }

    fun getRefreshInterval(): Long {
        return dependencies.getTimeoutMillis()
    }
}
