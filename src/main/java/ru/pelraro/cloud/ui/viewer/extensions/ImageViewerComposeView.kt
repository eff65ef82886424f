/*
 * Adds a Compose overlay holding the AI photo improving button to an image viewer's root view, and
 * lets callers show or hide it. The generic Fragment extension creates one ComposeView with a
 * fixed id, and that id also marks the overlay as already added. The ImageViewerFragment overload
 * supplies the fragment's listener list and the status bar padding. Inside the composition, a
 * fullscreen flag pushed by the registered listener fades the button out in fullscreen and back in
 * otherwise. The hide and show helpers find the same view by id and set its visibility, separately
 * from that fade.
 */
package ru.pelraro.cloud.ui.viewer.extensions

import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.Fragment
import com.yandex.div.core.view2.divs.a_2
import app.synolio.ui.DialogHelper
import ru.pelraro.cloud.R
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerFragment
import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider

fun Fragment.addFullscreenComposeViewToImageViewer(
    rootView: View?,
    aiPhotoImprovingButtonProvider: AiPhotoImprovingButtonProvider,
    launchPhotoImprovingViewer: () -> Unit,
    showError: (String) -> Unit,
    addOnFullscreenChangeListener: ((Boolean) -> Unit) -> Unit,
    bottomPaddingPx: Int = 0
) {
    // Returns without effect if the fragment is not attached to a context or the root is not a
    // ViewGroup.
    val context = context ?: return
    val parent = rootView as? ViewGroup ?: return

    // Calling this again on the same root adds nothing, so at most one overlay exists per root.
    if (parent.findViewById<ComposeView>(R.id.fullscreen_compose_container) != null) return

    val composeView = ComposeView(context).apply {
        setContent {
            // Starts as false, so the button is visible until the first listener call reports
            // fullscreen.
            var isFullscreen by remember { mutableStateOf(false) }

            // Registers a callback that writes into the remembered state, so each reported change
            // recomposes the visibility block below.
            addOnFullscreenChangeListener { fullscreen ->
                isFullscreen = fullscreen
            }

            AnimatedVisibility(
                visible = !isFullscreen,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                val displayMetrics = LocalContext.current.resources.displayMetrics
                // Bottom padding is given in pixels and converted to dp here
                val modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dp(a_2.t(bottomPaddingPx, displayMetrics)))

                // Analytics callbacks open a dialog through the parent fragment manager. The
                // button is enabled only while no fragment tagged SynolioBottomSheetDialog is
                // present.
                aiPhotoImprovingButtonProvider.ImprovingButton(
                    modifier = modifier,
                    onClick = launchPhotoImprovingViewer,
                    onAnalytics = { mountPointId, mountPointData ->
                        DialogHelper.show(
                            parentFragmentManager,
                            mountPointId,
                            mountPointData
                        )
                    },
                    onError = showError,
                    isEnabled = { parentFragmentManager.findFragmentByTag("SynolioBottomSheetDialog") == null }
                )
            }
        }

        // The duplicate check above and the hide and show helpers all locate the overlay by this
        // id.
        id = R.id.fullscreen_compose_container
    }

    parent.addView(composeView)
}

/**
 * The status bar height is passed as the bottom padding, in pixels, and fullscreen changes come
 * from the fragment's visibility listener list.
 */
fun ImageViewerFragment.addFullscreenComposeViewToImageViewer(
    rootView: View?,
    aiPhotoImprovingButtonProvider: AiPhotoImprovingButtonProvider,
    launchPhotoImprovingViewer: () -> Unit,
    showError: (String) -> Unit
) {
    addFullscreenComposeViewToImageViewer(
        rootView = rootView,
        aiPhotoImprovingButtonProvider = aiPhotoImprovingButtonProvider,
        launchPhotoImprovingViewer = launchPhotoImprovingViewer,
        showError = showError,
        addOnFullscreenChangeListener = visibilityListeners::add,
        bottomPaddingPx = getStatusBarHeight()
    )
}

/**
 * GONE removes the overlay from layout, and nothing happens if it was never added to this root.
 */
fun hideFullscreenComposeView(rootView: View?) {
    val container = rootView as? ViewGroup ?: return
    container.findViewById<ComposeView>(R.id.fullscreen_compose_container)?.visibility = View.GONE
}

/**
 * Undoes hideFullscreenComposeView, while the fullscreen fade inside the overlay still applies on
 * top of this visibility.
 */
fun showFullscreenComposeView(rootView: View?) {
    val container = rootView as? ViewGroup ?: return
    container.findViewById<ComposeView>(R.id.fullscreen_compose_container)?.visibility = View.VISIBLE
}
