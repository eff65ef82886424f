/*
 * Turns each MediaViewerAction from the fragment's view model into a UI side effect. A loaded item
 * shows the auto-upload banner, a banner request opens the settings screen, and closing shows a
 * snackbar whose action sends an event back to the view model. ActionSubscriber hands a new
 * instance to the effects flow, so these reactions run only while that collection is active.
 */
package ru.pelraro.cloud.ui.mediaviewer.main

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.presentation.cmediaviewer.main.ActivityAction
import ru.pelraro.cloud.presentation.cmediaviewer.main.MediaViewerAction
import ru.pelraro.cloud.ui.settings.views.SettingsActivity
import ru.pelraro.cloud.ui.splash.autouploadbanner.AutoUploadSnackbars
import ru.pelraro.cloud.utils.ContextUtils

internal class ActionCollector(
    private val fragment: MediaViewerFragment,
) : FlowCollector<MediaViewerAction> {
    override suspend fun emit(value: MediaViewerAction) {
        handleState(value)
    }

    suspend fun handleState(event: MediaViewerAction) {
        when (event) {
            is MediaViewerAction.ItemLoaded -> {
                fragment.showAutoUploadBanner(event.item)
            }

            is MediaViewerAction.AutoUploadBannerRequested -> {
                SettingsActivity.startWithExpIdAndSource(
                    fragment.activity,
                    "ru.pelraro.cloud.ACTION_SHOW_AUTO_UPLOADED_FRAGMENT",
                    null,
                    "auto upload banner",
                )
            }

            is MediaViewerAction.Closed -> {
                // The view model event is not sent here; the lambda only runs later, if the user
                // taps the snackbar's action.
                AutoUploadSnackbars.createSnackbar(
                    fragment.viewerContainer,
                ) { onSnackbarActionClicked() }.show()
            }
        }
    }

    private fun onSnackbarActionClicked() {
        // Returns without sending anything if the fragment has no context, or if no activity can
        // be found from that context.
        val context = fragment.context ?: return
        val activity = ContextUtils.findActivity(context) ?: return
        fragment.mViewModel.sendEvent(ActivityAction.OpenAutoUploadSettings(activity))
    }
}
