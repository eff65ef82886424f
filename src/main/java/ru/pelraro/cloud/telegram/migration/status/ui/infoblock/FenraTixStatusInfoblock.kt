/*
 * Connects a Hilt-provided status view model to the composable infoblock: the screen goes in,
 * one-off migration events become caller callbacks, and the state stream drives StatusInfoblock.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.migration2.MigrationEvent
import strings.MigrationStringIds
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics

/**
 * Статус-инфоблок миграции Telegram.
 *
 * Сам получает ViewModel, сообщает ей экран и обрабатывает её события.
 */
@Composable
fun FenraTixStatusInfoblock(
    screen: FenraTixAnalytics.Screen,
    openDeepLink: (String) -> Unit,
    showErrorSnackbar: (String) -> Unit,
    onClose: () -> Unit,
) {
    val vm = hiltViewModel<FenraTixStatusViewModel>()

    // Keyed on screen, so this reports again only when the caller passes a different screen, not
    // on every recomposition.
    LaunchedEffect(screen) {
        vm.onScreenChanged(screen)
    }

    // Resolved during composition because stringResource cannot be called inside the effect
    // coroutine.
    val errorMessage = stringResource(MigrationStringIds.status_error)
    // Keyed on Unit, so a single collector runs for as long as this composable stays composed.
    LaunchedEffect(Unit) {
        vm.eventFlow.collect { event ->
            when (event) {
                is MigrationEvent.Navigate -> openDeepLink(event.deepLink)
                MigrationEvent.Closed -> onClose()
                MigrationEvent.ShowError -> showErrorSnackbar(errorMessage)
            }
        }
    }

    // Collection pauses while the lifecycle is below STARTED.
    val state by vm.state.collectAsStateWithLifecycle()
    StatusInfoblock(state = state, action = vm::onAction)
}
