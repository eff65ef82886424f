/*
 * Renders the no-such-story page by wiring a NoSuchStoryViewModel into Compose. State flows from
 * the ViewModel into NoSuchStoryScreenContent, which picks a loading, success or error layout.
 * User actions and lifecycle changes flow back as ViewEvents through sendEvent. One-shot
 * StoryEffects are collected separately and turned into opening another story, closing the viewer,
 * or showing a toast.
 */
package ru.pelraro.cloud.stories.ui.pages.nosuchstory

import Bx.StoryErrorScreen
import Bx.StoryLoadingScreen
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.lifecycle.listener.LifecycleListener
import app.toast.ToastManager
import kotlinx.coroutines.flow.Flow

@Composable
internal fun NoSuchStoryScreen(
    noSuchStoryViewModel: NoSuchStoryViewModel,
    goToStory: (Int) -> Unit,
    closeStoryViewer: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state is only read while the
    // screen is visible.
    val viewState = noSuchStoryViewModel.state.collectAsStateWithLifecycle().value

    NoSuchStoryScreenContent(viewState, noSuchStoryViewModel::sendEvent)

    Effects(
        effects = noSuchStoryViewModel.effects,
        goToStory = goToStory,
        closeStoryViewer = closeStoryViewer
    )

    // Resuming starts the countdown and pausing stops it, so the ViewModel is told each time the
    // screen leaves or returns to the foreground.
    LifecycleListener.observeLifecycle(
        onPause = {
            noSuchStoryViewModel.sendEvent(ViewEvent.RetryEvent)
        },
        onResume = {
            noSuchStoryViewModel.sendEvent(ViewEvent.StartEvent)
        }
    )
}

@Composable
private fun Effects(
    effects: Flow<StoryEffect>,
    goToStory: (Int) -> Unit,
    closeStoryViewer: () -> Unit,
) {
    val context = LocalContext.current

    // Keyed on Unit, so one collector runs for as long as Effects stays composed, and
    // recomposition does not restart it.
    LaunchedEffect(Unit) {
        effects.collect { effect ->
            when (effect) {
                is StoryEffect.OpenStoryEffect -> goToStory(effect.storyIndex)
                is StoryEffect.CloseStoryEffect -> closeStoryViewer()
                is StoryEffect.ShowErrorEffect -> {
                    ToastManager.showToast(context)
                }
            }
        }
    }
}

@Composable
private fun NoSuchStoryScreenContent(
    viewState: NoSuchStoryViewState,
    onEvent: (ViewEvent) -> Unit,
) {
    when (viewState) {
        is NoSuchStoryViewState.Loading -> StoryLoadingScreen()
        is NoSuchStoryViewState.Success -> NoSuchStoryScreenSuccess(viewState, onEvent)
        is NoSuchStoryViewState.Error -> StoryErrorScreen(
            onRefreshButtonClick = {
                onEvent(ViewEvent.ReloadEvent)
            }
        )
    }
}
