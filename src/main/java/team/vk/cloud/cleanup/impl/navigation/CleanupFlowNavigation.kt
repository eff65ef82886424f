/*
 * Builds the nested "cleanup_flow" graph with "review" as its start destination, alongside the
 * picker and onboarding screens, and provides a way to close the whole graph.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navigation

internal fun NavGraphBuilder.addCleanupGraph(
    navController: NavHostController,
    source: String,
) {
    navigation(startDestination = "review", route = "cleanup_flow") {
        cleanupConfirmationDestination(navController = navController, source = source)
        cleanupPickerDestination(
            navController = navController,
            source = source,
            onOpenOnboarding = {
                navController.navigate("onboarding") {
                    // If onboarding is already on top, navigating to it again does not stack a
                    // second copy.
                    launchSingleTop = true
                }
            },
        )
        cleanupOnboardingDestination(navController = navController)
    }
}

public fun NavHostController.finishCleanupFlow() {
    // Flag the hub entry, if it is on the back stack, before leaving the cleanup graph.
    val parent = runCatching { getBackStackEntry("hub") }.getOrNull()
    parent?.savedStateHandle?.set("snapshotError", true)
    popBackStack(route = "cleanup_flow", inclusive = true)
}
