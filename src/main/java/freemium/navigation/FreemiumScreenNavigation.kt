/*
 * Registers the freemium screen in a navigation graph under a two-argument route. It reads both
 * arguments from the back stack entry and wires a Hilt view model into the effect handler and the
 * screen. The route template here must match the one FreemiumScreenDestination.routeWithArgs
 * fills, or navigating with the built string finds no destination.
 */
package freemium.navigation

import androidx.activity.compose.BackHandler
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.compose.FreemiumScreen
import team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.compose.FreemiumScreenEffectHandler
import team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.viewmodel.FreemiumScreenViewModel

fun NavGraphBuilder.freemiumScreen(
    tryClick: (String) -> Unit,
    backAction: () -> Unit,
) {
    composable(
        route = "FreemiumScreenDestination/{IsPaidUser}/{NextGenerationAvailableTimeInSeconds}",
        arguments = listOf(
            navArgument("IsPaidUser") {
                type = NavType.BoolType
            },
            navArgument("NextGenerationAvailableTimeInSeconds") {
                type = NavType.LongType
            },
        ),
    ) { backstackEntry ->
        val viewModel: FreemiumScreenViewModel = hiltViewModel()
        // If the arguments are absent, the user is treated as paid and the seconds value is zero.
        val isPaidUser = backstackEntry.arguments?.getBoolean("IsPaidUser", true) ?: true
        val nextGenerationAvailableTimeInSeconds =
            backstackEntry.arguments?.getLong("NextGenerationAvailableTimeInSeconds", 0L) ?: 0L

        // System back calls backAction instead of the default pop.
        BackHandler(
            onBack = { backAction() },
        )

        FreemiumScreenEffectHandler(
            viewModel.eventHandler,
            viewModel.events,
            isPaidUser,
            nextGenerationAvailableTimeInSeconds,
            tryClick,
            backAction,
        )

        // State is collected with lifecycle awareness, so collection pauses while the screen is
        // below the started state.
        FreemiumScreen(
            state = viewModel.state.collectAsStateWithLifecycle().value,
            event = viewModel.eventHandler,
        )
    }
}
