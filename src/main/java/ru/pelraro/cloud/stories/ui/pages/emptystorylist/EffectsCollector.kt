/*
 * Turns each EmptyStoryListAction emitted by a flow into a call on one of the callbacks it was
 * built with. RequestPermission is the one action that loops back: it asks the host for storage
 * permission, and the result is sent to onEvent as OnPermissionRequested with the held activity
 * and the grant flag.
 */
package ru.pelraro.cloud.stories.ui.pages.emptystorylist

import android.app.Activity
import kotlinx.coroutines.flow.FlowCollector

internal class EffectsCollector(
    private val goToNextStory: () -> Unit,
    private val goToGallery: () -> Unit,
    private val closeStoryViewer: () -> Unit,
    private val requestStoragePermission: (onGranted: (Boolean) -> Unit) -> Unit,
    private val onEvent: (EmptyStoryListViewEvent) -> Unit,
    private val activity: Activity,
) : FlowCollector<EmptyStoryListAction> {

    override suspend fun emit(value: EmptyStoryListAction) {
        handleEffect(value)
    }

    private suspend fun handleEffect(effect: EmptyStoryListAction) {
        when (effect) {
            is EmptyStoryListAction.GoToNextStory -> goToNextStory()
            is EmptyStoryListAction.GoToGallery -> goToGallery()
            is EmptyStoryListAction.CloseStoryViewer -> closeStoryViewer()
            is EmptyStoryListAction.RequestPermission -> {
                // emit does not suspend while waiting for the user's answer, because the result
                // lambda runs whenever the host invokes it and only forwards the flag.
                requestStoragePermission(
                    {
                        onStoragePermissionResult(
                            onEvent = onEvent,
                            activity = activity,
                            isGranted = it
                        )
                    }
                )
            }
        }
    }

    private fun onStoragePermissionResult(
        onEvent: (EmptyStoryListViewEvent) -> Unit,
        activity: Activity,
        isGranted: Boolean
    ) {
        onEvent(EmptyStoryListViewEvent.OnPermissionRequested(activity, isGranted =  isGranted))
    }
}
