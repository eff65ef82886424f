/*
 * User and lifecycle inputs the empty story list page sends to its ViewModel: story changes, pause
 * and resume, close and gallery clicks, and the auto-upload and permission flows.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist

import android.app.Activity
import team.vk.cloud.core.arch.viewmodel.ViewEvent

sealed interface EmptyStoryListViewEvent: ViewEvent {
    /**
     * The previous index is nullable, so handlers must cope with a story change that has no prior
     * story.
     */
    data class OnCurrentStoryChanged(val indexOfCurrentStory: Int, val indexOfPreviousStory: Int?) : EmptyStoryListViewEvent
    data class OnEnableAutoUploadClick(val activity: Activity, val isPermissionGranted: Boolean) : EmptyStoryListViewEvent
    data object OnPause : EmptyStoryListViewEvent
    data object OnResume : EmptyStoryListViewEvent
    data object OnCloseClick : EmptyStoryListViewEvent
    data object OnGoToGalleryClick : EmptyStoryListViewEvent
    data class OnPermissionRequested(val activity: Activity, val isGranted: Boolean): EmptyStoryListViewEvent
}
