/*
 * These are the screen's states: Loading, Error and Success. Each one carries a flag showing
 * whether the fragment is resumed, and isResumed exposes that flag so callers can read it without
 * matching on the subtype. Only Success carries content: the timer state, the story title, the
 * card and background bitmaps, and the index of the story to open.
 */
package ru.pelraro.cloud.stories.ui.pages.nosuchstory

import android.graphics.Bitmap
import Bx.TimerState
import team.vk.cloud.core.arch.viewmodel.UiState

internal sealed interface NoSuchStoryViewState : UiState {

    val isResumed: Boolean

    data class Loading(
        val isResumedFragment: Boolean,
    ) : NoSuchStoryViewState {
        override val isResumed: Boolean get() = isResumedFragment
    }

    data class Error(
        val isResumedFragment: Boolean,
    ) : NoSuchStoryViewState {
        override val isResumed: Boolean get() = isResumedFragment
    }

    data class Success(
        val timerState: TimerState,
        val storyTitle: String,
        val image: Bitmap,
        val blur: Bitmap,
        val indexOfStoryToOpen: Int,
        val isResumedFragment: Boolean,
    ) : NoSuchStoryViewState {
        override val isResumed: Boolean get() = isResumedFragment
    }
}
