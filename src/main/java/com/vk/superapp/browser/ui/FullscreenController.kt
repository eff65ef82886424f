/*
 * Drives fullscreen mode for a browser view through lifecycle callbacks. onPrepare readies the
 * view. onReady switches it to fullscreen only if the given layout is visible, then notifies the
 * UI router.
 */
package com.vk.superapp.browser.ui

import android.content.pm.ActivityInfo
import android.widget.FrameLayout
import com.vk.core.extensions.isVisible
import com.vk.superapp.browser.ui.callback.BrowserLifecycleListener
import com.vk.superapp.bridges.SuperappBridges

internal class FullscreenController(
    private val layout: FrameLayout,
    private val view: VkBrowserView
) : BrowserLifecycleListener {
    override fun onPrepare() {
        view.prepareFullscreen()
    }

    override fun onReady() {
        if (layout.isVisible()) {
            view.setFullscreen(fullscreen = true)
            // Clears any locked orientation so the system may pick one freely.
            view.getActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            SuperappBridges.superappUiRouter.onFullscreenChanged(view.getContext())
        }
    }
}
