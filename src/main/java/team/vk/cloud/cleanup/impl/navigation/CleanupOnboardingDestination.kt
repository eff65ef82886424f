/*
 * Registers the onboarding screen under one of three route strings, picked from the source that
 * opened it. It renders the screen with that same source and a close action that pops the back
 * stack.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource
import team.vk.cloud.cleanup.impl.components.rememberDebouncedClick
import team.vk.cloud.cleanup.impl.onboarding.CleanupOnboardingRoute

fun NavGraphBuilder.cleanupOnboardingDestination(
    navController: NavHostController,
    source: CleanupOnboardingSource = CleanupOnboardingSource.BOTTOMBAR,
) {
    // HEADER and FIRST_AUTO_SHOW get their own routes. Every other source, including the default
    // BOTTOMBAR, shares ONBOARDING_ROUTE.
    val route = when (source) {
        CleanupOnboardingSource.HEADER -> CleanupNavigationRoutes.HEADER_ONBOARDING_ROUTE
        CleanupOnboardingSource.FIRST_AUTO_SHOW -> CleanupNavigationRoutes.AUTO_ONBOARDING_ROUTE
        else -> CleanupNavigationRoutes.ONBOARDING_ROUTE
    }
    composable(route = route) {
        CleanupOnboardingContent(
            navHostController = navController,
            source = source,
        )
    }
}

@Composable
private fun CleanupOnboardingContent(
    navHostController: NavHostController,
    source: CleanupOnboardingSource,
) {
    val onBack = rememberDebouncedClick(
        onClick = {
            if (navHostController.previousBackStackEntry != null) {
                navHostController.popBackStack()
            }
        },
    )
    CleanupOnboardingRoute(
        onClose = onBack,
        source = source,
    )
}
