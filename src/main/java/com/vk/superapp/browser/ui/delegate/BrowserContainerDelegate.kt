/*
 * Holds the browser's layout containers, found by id inside the secondary container that
 * LayoutViewFactory supplies. findContainers fills the fields and clearContainers empties whatever
 * was found, so clearing does nothing until the containers have been found.
 */
package com.vk.superapp.browser.ui.delegate

import android.content.Context
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import ids.ViewIds
import browser.AppBrowser
import app.browser.LayoutViewFactory
import com.vk.core.extensions.invalidateLayout
import com.vk.superapp.base.js.bridge.JsBridgeView
import com.vk.superapp.browser.ui.VkBrowserView

internal class BrowserContainerDelegate(
    private val viewComponentDelegate: LayoutViewFactory,
    private val browser: AppBrowser,
    private val browserView: VkBrowserView,
    private val menuDelegate: BrowserMenuDelegate,
    private val contextProvider: () -> Context
) : JsBridgeView.ViewMarker, JsBridgeView.ViewStateMarker {

    /**
     * Each container stays null until findContainers finds it; overlayContainer is only ever read,
     * by clearContainers.
     */
    private var rootContainer: ViewGroup? = null
    private var topContainer: ViewGroup? = null
    private var bottomContainer: ViewGroup? = null
    private var leftContainer: ViewGroup? = null
    private var rightContainer: ViewGroup? = null
    private var overlayContainer: FrameLayout? = null

    private val accessibilityManager by lazy {
        contextProvider().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    }

    /**
     * Null containers are skipped, so calling this before findContainers or twice in a row is
     * harmless.
     */
    fun clearContainers() {
        listOf(
            rootContainer,
            topContainer,
            bottomContainer,
            leftContainer,
            rightContainer,
            overlayContainer
        ).forEach { container ->
            container?.removeAllViews()
            // Relayout is requested after the children are removed, so the emptied container's
            // size is measured again.
            container?.invalidateLayout()
        }
    }

    fun findContainers() {
        // When there is no secondary container the fields keep their earlier values rather than
        // being reset to null.
        viewComponentDelegate.getSecondaryContainer()?.let {
            // A container whose id is absent from that view comes back null from findViewById and
            // is stored as null.
            rootContainer = it.findViewById(ViewIds.rootContainer)
            topContainer = it.findViewById(ViewIds.topContainer)
            bottomContainer = it.findViewById(ViewIds.bottomContainer)
            leftContainer = it.findViewById(ViewIds.leftContainer)
            rightContainer = it.findViewById(ViewIds.rightContainer)
        }
    }
}
