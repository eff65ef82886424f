/*
 * Registers the success screen. It reads the freed byte count from a Long route argument and
 * reports it once to the view model owned by the hub back stack entry. On Done it reports the
 * count again and pops back. The hub entry must already be on the back stack, since it is looked
 * up directly.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import team.vk.cloud.cleanup.impl.root.CleanupRootViewModel
import success.CleanupSuccessScreen

fun NavGraphBuilder.cleanupSuccessDestination(
    navController: NavHostController,
) {
    composable(
        route = CleanupNavigationRoutes.SUCCESS_ROUTE,
        arguments = listOf(
            navArgument(CleanupNavigationRoutes.FREED_BYTES_ARG) {
                // LongType parses the path segment as a Long, so a route built by
                // buildSuccessRoute(1048576) gives getLong a value of 1048576.
                type = NavType.LongType
            },
        ),
    ) {
        CleanupSuccessContent(
            navController = navController,
            backStackEntry = it,
        )
    }
}

@Composable
private fun AnimatedContentScope.CleanupSuccessContent(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val freedBytes = requireNotNull(backStackEntry.arguments).getLong(CleanupNavigationRoutes.FREED_BYTES_ARG)
    // Get hub ViewModel from the hub back stack entry
    val hubEntry = remember(backStackEntry) {
        // getBackStackEntry throws IllegalArgumentException when no hub entry exists. Keying
        // remember on backStackEntry means the lookup runs once per success entry.
        navController.getBackStackEntry(CleanupNavigationRoutes.HUB_GRAPH_ROUTE)
    }
    // With hubEntry as the owner, the view model lives as long as the hub entry, not this success
    // entry.
    val hubViewModel: CleanupRootViewModel = hiltViewModel(viewModelStoreOwner = hubEntry)
    CleanupSuccessAnalyticsEffect(
        freedBytes = freedBytes,
        onFreedBytes = hubViewModel::onTrashShowClicked,
    )
    val contentPadding = LocalContentPadding.current
    CleanupSuccessScreen(
        freedBytes = freedBytes,
        onDoneClick = {
            dismissSuccess(
                hubViewModel = hubViewModel,
                freedBytes = freedBytes,
                navController = navController,
            )
        },
        modifier = Modifier.padding(contentPadding),
    )
}

private fun dismissSuccess(
    hubViewModel: CleanupRootViewModel,
    freedBytes: Long,
    navController: NavHostController,
) {
    hubViewModel.onTrashOkClicked(freedBytes)
    navController.popBackStack()
}

@Composable
private fun CleanupSuccessAnalyticsEffect(
    freedBytes: Long,
    onFreedBytes: (Long) -> Unit,
) {
    // Keyed on freedBytes, so the callback runs on first composition and again only if the amount
    // changes.
    LaunchedEffect(freedBytes) {
        onFreedBytes(freedBytes)
    }
}
