/*
 * Shows a permission-request promo as a Compose navigation graph inside a promo surface with a
 * close button, and applies one-shot navigation effects from a flow. PermissionRequestPromoNavHost
 * maps the string form of each PermissionRequestPromoState value to a route and a screen, and
 * turns each button press into a PermissionScreenAction sent to handler. NavigationProcessor
 * collects PermissionsRequestEffect values and pushes or pops routes, requests a permission, or
 * closes. Both take a NavHostController, and routes are matched only by the toString() of
 * PermissionRequestPromoState values.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable

import app.permissions.promo.PromoSurface
import app.permissions3.PermissionAllNeededRequestScreen
import app.permissions3.PermissionMediaNoAutouploadRequestScreen
import app.permissions3.PermissionMediaRequestScreen
import app.permissions3.PermissionNotificationRequestScreen

import kotlinx.coroutines.flow.SharedFlow

import team.vk.cloud.upload.permissionsrequest.promo.api.domain.AutouploadPermissionState
import team.vk.cloud.upload.permissionsrequest.promo.impl.ui.PermissionsDescriptionScreen

/**
 * permissionsState is a function, not a value, so the close action carries the grant status read
 * at click time rather than at composition time.
 */
@Composable
internal fun PermissionRequestPromoNavHost(
    navController: NavHostController,
    handler: (PermissionScreenAction) -> Unit,
    state: PermissionScreenState,
    permissionsState: () -> Boolean,
) {
    PromoSurface(
        onCloseClick = {
            handler(
                PermissionScreenAction.CloseClick(
                    permissionsState(),
                ),
            )
        },
    ) {
        // startDestination must equal one of the five route strings registered in the builder
        // below, because Navigation rejects a start route that is missing from the graph.
        NavHost(
            navController = navController,
            startDestination = state.startScreen.toString(),
            modifier = Modifier.fillMaxSize(),
            builder = {
                composable(
                    PermissionRequestPromoState.PermissionsDescription.toString(),
                ) {
                    // GoToPermissionClick only reports the press; moving back is done by
                    // NavigationProcessor when a GoToPermissions effect arrives.
                    PermissionsDescriptionScreen(
                        state.showBatteryOptimization,
                        onGoToPermissionsButtonClick = { handler(PermissionScreenAction.GoToPermissionClick) },
                        onShown = { handler(PermissionScreenAction.DescriptionScreenShown) },
                        screenText = state.descriptionScreenText,
                    )
                }
                composable(
                    PermissionRequestPromoState.MediaPermission.toString(),
                ) {
                    // All four permission screens send the same DescriptionClick and
                    // GrantPermissionClick actions. These actions carry no screen identity, so the
                    // receiver cannot tell from the action alone which screen sent it.
                    PermissionMediaRequestScreen(
                        onDescriptionButtonClick = { handler(PermissionScreenAction.DescriptionClick) },
                        onAllowPermissionButtonClick = { handler(PermissionScreenAction.GrantPermissionClick) },
                        screenText = state.permissionScreenText,
                    )
                }
                composable(
                    PermissionRequestPromoState.MediaPermissionWithoutAU.toString(),
                ) {
                    PermissionMediaNoAutouploadRequestScreen(
                        onDescriptionButtonClick = { handler(PermissionScreenAction.DescriptionClick) },
                        onAllowPermissionButtonClick = { handler(PermissionScreenAction.GrantPermissionClick) },
                        screenText = state.permissionScreenText,
                    )
                }
                composable(
                    PermissionRequestPromoState.NotificationPermission.toString(),
                ) {
                    PermissionNotificationRequestScreen(
                        onDescriptionButtonClick = { handler(PermissionScreenAction.DescriptionClick) },
                        onAllowPermissionButtonClick = { handler(PermissionScreenAction.GrantPermissionClick) },
                        screenText = state.permissionScreenText,
                    )
                }
                composable(
                    PermissionRequestPromoState.AllPermissions.toString(),
                ) {
                    PermissionAllNeededRequestScreen(
                        screenText = state.permissionScreenText,
                        onDescriptionButtonClick = { handler(PermissionScreenAction.DescriptionClick) },
                        onAllowPermissionButtonClick = { handler(PermissionScreenAction.GrantPermissionClick) },
                    )
                }
            },
        )
    }
}

/**
 * Turns effects into navigation and callbacks. It should share the NavHostController used by
 * PermissionRequestPromoNavHost, so that routes pushed here resolve in that graph.
 */
@Composable
internal fun NavigationProcessor(
    navController: NavHostController,
    effectFlow: SharedFlow<PermissionsRequestEffect>,
    closeActivity: (AutouploadPermissionState) -> Unit,
    requestPermission: () -> Unit,
) {
    // The Unit key starts the collector once per entry into composition and never restarts it. If
    // navController, effectFlow or the callbacks are replaced later, the running collector keeps
    // the instances it first captured.
    LaunchedEffect(Unit) {
        effectFlow.collect {
            when (it) {
                // Back to the permissions screen the description was opened from.
                PermissionsRequestEffect.GoToPermissions -> navController.popBackStack()
                // Pushing the description route on top keeps the permission screen beneath it on
                // the back stack. That is the entry the GoToPermissions pop returns to.
                PermissionsRequestEffect.OpenDescriptionScreen ->
                    navController.navigate(
                        PermissionRequestPromoState.PermissionsDescription.toString(),
                    )

                // Navigation does not change here; only the requestPermission callback runs.
                PermissionsRequestEffect.RequestPermission -> requestPermission()
                is PermissionsRequestEffect.ClosePromo -> closeActivity(it.autouploadPermissionState)
            }
        }
    }
}
