/*
 * Builds a BlurView holding the children passed at creation, and on each update copies the blur
 * radius, downsample factor, overlay color and background fallback from the props onto it.
 * Releasing the view only clears its child views.
 */
package ru.pelraro.synolio.runtime.evsanix.custom.builtin

import android.view.View

import ru.pelraro.synolio.runtime.evsanix.CustomViewCreateParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewProvider
import ru.pelraro.synolio.runtime.evsanix.CustomViewReleaseHandler
import ru.pelraro.synolio.runtime.evsanix.CustomViewReleaseParams
import ru.pelraro.synolio.runtime.evsanix.CustomViewUpdateParams
import ru.pelraro.synolio.runtime.evsanix.custom.blurview.BlurView
import ru.pelraro.synolio.spec.BuiltInCustomViews

/**
 * Runtime provider for Synolio's built-in BlurView custom view.
 */
internal class BlurViewProvider : CustomViewProvider, CustomViewReleaseHandler {
    override fun createView(params: CustomViewCreateParams): View {
        val blurView = BlurView(params.context)
        // Children are added in the order given, so child 0 of the params becomes child 0 of the
        // BlurView.
        for (index in 0 until params.children.size) {
            blurView.addView(params.children[index])
        }
        return blurView
    }

    override fun releaseView(
        view: View,
        params: CustomViewReleaseParams,
    ) {
        (view as? BlurView)?.clearChildViews()
    }

    override fun updateView(
        view: View,
        params: CustomViewUpdateParams,
    ) {
        // A view that is not a BlurView is silently ignored.
        val blurView = view as? BlurView ?: return
        // Each prop is applied only when present. A missing key leaves the value set by an earlier
        // update in place rather than resetting it. The numeric props go through toFloat before
        // reaching the BlurView.
        params.props.float(BuiltInCustomViews.BlurView.RADIUS)?.let { radius ->
            blurView.setBlurRadius(radius.toFloat())
        }
        params.props.float(BuiltInCustomViews.BlurView.DOWNSAMPLE_FACTOR)?.let { downsample ->
            blurView.setDownsampleFactor(downsample.toFloat())
        }
        // Both colors arrive as hex strings and are parsed by the BlurView's own setters.
        params.props.string(BuiltInCustomViews.BlurView.OVERLAY_COLOR)?.let { overlayColor ->
            blurView.setOverlayColorFromHex(overlayColor)
        }
        params.props.string(BuiltInCustomViews.BlurView.BACKGROUND_FALLBACK)?.let { backgroundFallback ->
            blurView.setBackgroundFallbackFromHex(backgroundFallback)
        }
    }
}
