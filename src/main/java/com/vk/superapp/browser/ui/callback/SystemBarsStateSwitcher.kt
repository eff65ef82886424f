/*
 * Switches system bar styling as the browser screen moves between foreground, background and
 * closed. On foreground it applies the browser's saved bar state. If there is none and the
 * decorator's state is empty, it applies a default status, navigation and safe config. Otherwise
 * it makes only the navigation bar fullscreen. It then stops listening for bar changes. On close
 * it starts listening again, so decorator changes are copied into browser.state through
 * onStateChanged, and it applies a clips colour scheme or restores defaults. Background and close
 * both reset insets.
 */
package com.vk.superapp.browser.ui.callback

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.vk.core.util.ScreenUtils
import com.vk.superapp.browser.ui.VkBrowserFragment
import app.insets.SystemBarConfig
import com.vk.core.tool.view.insets.SystemBarsDecorator
import app.insets.SystemBarsListener
import app.insets.SystemBarsState
import app.insets.isEmpty
import app.resids.ColorRes
import systembars.createStatusBarConfig
import systembars.defaultSafeConfig
import systembars.defaultStatusBarConfig
import browser.AppBrowser

class SystemBarsStateSwitcher(
    private val browser: AppBrowser,
    private val arguments: Bundle?,
    private val browserFragment: VkBrowserFragment,
    private val browserSystemBarsDecorator: SystemBarsDecorator
) : DefaultScreenStateChangeCallback("SystemBarsStateSwitcher"), SystemBarsListener {

    /**
     * Evaluated once on first use, so later changes to the arguments bundle are not seen.
     */
    private val isClipsLazy by lazy { isClipsScreen() }

    /**
     * Mirrors decorator state changes into browser.state, which onAppForeground reads back first;
     * registered in onAppClosed and removed in onAppForeground.
     */
    override fun onStateChanged(prevState: SystemBarsState, newState: SystemBarsState) {
        browser.state.update(newState)
    }

    override fun onAppForeground() {
        super.onAppForeground()

        val newState = when {
            browser.state.hasState -> {
                browser.state.current
            }

            browserSystemBarsDecorator.systemBarsState.isEmpty -> {
                SystemBarsState(
                    statusBarConfig = createStatusBarConfig(),
                    navigationBarConfig = defaultStatusBarConfig,
                    safeConfig = defaultSafeConfig
                )
            }

            else -> null
        }

        browserSystemBarsDecorator.apply {
            observeLifecycle(browserFragment)
            // Null means the browser has no saved state and the decorator already holds a
            // non-empty one.
            if (newState == null) {
                makeOnlyNavigationBarFullscreen()
            } else {
                state = newState
            }
            removeSystemBarsListener(this@SystemBarsStateSwitcher)
        }
    }

    override fun onAppBackground() {
        super.onAppBackground()
        browserSystemBarsDecorator.apply {
            insetsNotEmpty
            resetInsets()
        }
    }

    override fun onAppClosed() {
        super.onAppClosed()
        browserSystemBarsDecorator.apply {
            addSystemBarsListener(this@SystemBarsStateSwitcher)
            observeLifecycle(browserFragment)
            if (isClipsLazy) {
                state = SystemBarsState(
                    statusBarConfig = createStatusBarConfig(),
                    navigationBarConfig = defaultStatusBarConfig,
                    safeConfig = defaultSafeConfig
                ).let {
                    if (isClipsLazy) {
                        val context = browserFragment.requireContext()
                        it.copy(
                            statusBarConfig = SystemBarConfig(
                                color = if (ScreenUtils.isTablet(context)) {
                                    ContextCompat.getColor(context, ColorRes.colorPrimary)
                                } else ContextCompat.getColor(context, ColorRes.colorSecondary),
                                isLight = false
                            ),
                            navigationBarConfig = SystemBarConfig(
                                color = ContextCompat.getColor(context, ColorRes.colorPrimary)
                            )
                        )
                    } else it
                }
            } else {
                restoreDefaultState()
            }
            resetInsets()
        }
    }

    /**
     * Null arguments or a missing "key_ref" entry give false.
     */
    private fun isClipsScreen() = arguments?.getString("key_ref") == "clips"
}
