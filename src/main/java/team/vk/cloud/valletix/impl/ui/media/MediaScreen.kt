/*
 * Connects the view model to the media grid: state flows down to MediaScreenContent, user actions
 * go up as MediaIntent values, and leaving the screen waits for a Back effect from the model.
 */
package team.vk.cloud.valletix.impl.ui.media

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import lifecycle.observeLifecycle
import team.vk.cloud.valletix.impl.presentation.media.MediaIntent
import team.vk.cloud.valletix.impl.presentation.media.MediaScreenViewModel
import team.vk.cloud.valletix.impl.presentation.media.ViewEffect

@Composable
internal fun ValleTixScreen(
    onBackClicked: () -> Unit,
    folderName: String?,
    bucketIds: Set<Long>?,
    model: MediaScreenViewModel = hiltViewModel()
) {
    val state by model.viewState.collectAsStateWithLifecycle()
    val onEvent = model.intentHandler
    observeLifecycle(onCreated = {
        onEvent(MediaIntent.LoadMedia)
    })
    // This runs once when the screen enters composition. SetArgs is sent first, and then collect
    // suspends for as long as the effect stays alive.
    LaunchedEffect(Unit) {
        onEvent(MediaIntent.SetArgs(folderName, bucketIds))
        model.events.collect { effect ->
            when (effect) {
                is ViewEffect.Back -> onBackClicked()
            }
        }
    }
    // System back also goes through the model, so both back paths end in the same Back effect.
    BackHandler {
        onEvent(MediaIntent.OnBackClicked)
    }

    MediaScreenContent(state, onEvent)
}
