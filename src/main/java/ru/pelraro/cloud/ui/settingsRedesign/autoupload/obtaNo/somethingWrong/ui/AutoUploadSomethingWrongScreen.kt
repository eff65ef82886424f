/*
 * Composable screen that connects the view model to navigation. Button clicks become ScreenIntent
 * values passed to the view model's intentHandler. The navigation events the view model emits are
 * collected inside an effect and turned into NavController calls with route strings. Private
 * extension functions keep the route and intent details out of the composable body.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.AutoUploadTurnedOffRoute
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.SelectiveUploadRoute
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation.AutoUploadSomethingWrongViewModel
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation.NavigationEvent
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation.ScreenIntent

@Composable
internal fun AutoUploadSomethingWrongScreen(
    navController: NavController,
    model: AutoUploadSomethingWrongViewModel = hiltViewModel()
) {
    // Collection is set up here, alongside the content, so events emitted after a click reach
    // navigation while the screen is shown.
    SomethingWrongEffects(
        navigationEvents = model.navigationFlow,
        onNavigateToAutoUploadTurnedOff = {
            navController.navigateToAutoUploadTurnedOff()
        },
        onNavigateToSettingFolders = {
            navController.navigateToSettingFolders()
        },
    )
    // Both buttons only send intents. Any navigation follows later from the events the view model
    // emits.
    AutoUploadSomethingWrongScreenContent(
        onConfirmClick = {
            model.sendSettingFoldersIntent()
        },
        onDisableClick = {
            model.sendTurnOffIntent()
        }
    )
}

private fun NavController.navigateToAutoUploadTurnedOff() {
    // NavController resolves this string against the navigation graph, so the route object's
    // toString form must match a registered route.
    navigate(AutoUploadTurnedOffRoute.toString())
}

private fun NavController.navigateToSettingFolders() {
    navigate(SelectiveUploadRoute.toString())
}

private fun AutoUploadSomethingWrongViewModel.sendSettingFoldersIntent() {
    intentHandler(ScreenIntent.SettingFolders)
}

private fun AutoUploadSomethingWrongViewModel.sendTurnOffIntent() {
    intentHandler(ScreenIntent.AutoUploadTurnOff)
}

@Composable
private fun SomethingWrongEffects(
    navigationEvents: Flow<NavigationEvent>,
    onNavigateToAutoUploadTurnedOff: () -> Unit,
    onNavigateToSettingFolders: () -> Unit,
) {
    // Keyed on Unit, this starts once when the composable enters composition and is cancelled when
    // it leaves. Callbacks captured at that first launch serve all later events.
    LaunchedEffect(Unit) {
        navigationEvents.collect(
            SomethingWrongEffectCollector(
                onNavigateToAutoUploadTurnedOff = onNavigateToAutoUploadTurnedOff,
                onNavigateToSettingFolders = onNavigateToSettingFolders,
            )
        )
    }
}
