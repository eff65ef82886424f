/*
 * Connects the turned-off auto-upload screen to navigation: taps go to the view model as actions,
 * and the screen leaves only when the model's effects flow emits, mapped to a caller-supplied
 * callback.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation.AutoUploadTurnedOffViewModel
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation.NavigationEffect
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation.ScreenAction

@Composable
fun AutoUploadTurnedOffEffects(
    effects: Flow<NavigationEffect>,
    toGalleryWithTurnedOffAutoUpload: () -> Unit,
    toGalleryWithTurnedOnAutoUpload: () -> Unit
) {
    // Keyed on Unit, so the collector starts once on entering composition, survives recompositions
    // and is cancelled on leaving.
    LaunchedEffect(Unit) {
        effects.collect { effect ->
            when (effect) {
                // Each effect kind calls exactly one callback, which performs the navigation.
                NavigationEffect.NavigateToGalleryAutoUploadOff -> toGalleryWithTurnedOffAutoUpload()
                NavigationEffect.NavigateToGalleryAutoUploadOn -> toGalleryWithTurnedOnAutoUpload()
            }
        }
    }
}

@Composable
fun AutoUploadTurnedOffScreen(
    toGalleryWithTurnedOffAutoUpload: () -> Unit,
    toGalleryWithTurnedOnAutoUpload: () -> Unit,
    model: AutoUploadTurnedOffViewModel = hiltViewModel()
) {
    AutoUploadTurnedOffEffects(model.effects, toGalleryWithTurnedOffAutoUpload, toGalleryWithTurnedOnAutoUpload)
    // Taps never navigate directly; they become ScreenAction values passed to intentHandler.
    AutoUploadTurnedOffScreenContent(
        onOk = {model.intentHandler(ScreenAction.NavigateToGalleryAutoUploadOff)},
        onTurnOn = {model.intentHandler(ScreenAction.NavigateToGalleryAutoUploadOn)}
    )
}
