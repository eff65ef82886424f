/*
 * Registers the "cleanup_entry" destination, which collects the entry view model's state and, by
 * that state, shows nothing while loading, forwards straight to "hub", or shows onboarding that
 * leads to "hub" when closed. Both the back action and the forward path share one remembered
 * navigation lambda.
 */
package team.vk.cloud.cleanup.impl.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import team.vk.cloud.cleanup.impl.analytics.CleanupOnboardingSource
import team.vk.cloud.cleanup.impl.onboarding.CleanupEntryState
import team.vk.cloud.cleanup.impl.onboarding.CleanupEntryViewModel
import team.vk.cloud.cleanup.impl.onboarding.CleanupOnboardingRoute

internal fun NavGraphBuilder.cleanupEntryDestination(navController: NavController) {
    composable("cleanup_entry") {
        val viewModel = hiltViewModel<CleanupEntryViewModel>()
        val state = viewModel.state.collectAsStateWithLifecycle()
        // Replaces the entry screen with the hub
        val openHub = remember(navController) {
            {
                navController.navigate("hub") {
                    popUpTo("cleanup_entry") {
                        // Inclusive also pops "cleanup_entry" itself, so back from the hub does
                        // not return here.
                        inclusive = true
                    }
                    // Keeps a second hub copy off the stack if back and the Continue effect both
                    // fire.
                    launchSingleTop = true
                }
            }
        }

        // While loading, back is left to default handling; afterwards it opens the hub instead.
        BackHandler(
            enabled = state.asCleanupEntryState() != CleanupEntryState.Loading,
            onBack = openHub,
        )

        when (state.asCleanupEntryState()) {
            CleanupEntryState.Loading -> Unit
            CleanupEntryState.Continue ->
                LaunchedEffect(Unit) {
                    openHub()
                }

            CleanupEntryState.Onboarding -> {
                CleanupOnboardingRoute(
                    onClose = openHub,
                    source = CleanupOnboardingSource.FIRST_AUTO_SHOW,
                )
            }
        }
    }
}

/**
 * Reading value during composition makes the caller recompose on each state change.
 */
private fun State<CleanupEntryState>.asCleanupEntryState(): CleanupEntryState = value
