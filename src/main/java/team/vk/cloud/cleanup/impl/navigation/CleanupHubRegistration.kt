package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

/**
 * Registers the hub screen. The nav host is composed only with full gallery access, so the hub
 * is registered with it. [isDeleteHost] is accepted; the hub does not depend on it.
 */
@Suppress("UNUSED_PARAMETER")
internal fun addHubDestination(
    builder: NavGraphBuilder,
    navController: NavHostController,
    source: String,
    onManualUploadClick: () -> Unit,
    onAutoUploadSettingsClick: () -> Unit,
    isDeleteHost: Boolean,
    permissionsContent: @Composable () -> Unit,
) {
    builder.cleanupHubDestination(
        navController = navController,
        source = source,
        onManualUploadClick = onManualUploadClick,
        onAutoUploadSettingsClick = onAutoUploadSettingsClick,
        hasFullMediaAccess = true,
        permissionsContent = permissionsContent,
    )
}
