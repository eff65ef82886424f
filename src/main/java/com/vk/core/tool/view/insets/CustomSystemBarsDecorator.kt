/*
 * Wraps the activity's single content view in one SystemBarsLayout and drives the status bar, the
 * navigation bar and full-screen mode through that layout and a WindowInsetsControllerCompat.
 * onApplySystemBarsState validates the next state and makes sure the wrapper sits between the
 * content frame and the original view. It then compares the previous and next states to update
 * insets, bar configs and full-screen mode. onRemoveSystemBarsState undoes the wrapping and
 * restores the display mode recorded before the first full-screen change; savedDisplayMode is the
 * state shared between those two paths.
 */
package com.vk.core.tool.view.insets

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat
import app.insets.SystemBarConfig
import app.insets.SystemBarsLayout
import app.insets.SystemBarsState
import app.insets.SystemBarsStates
import com.vk.core.util.ScreenUtils

internal class CustomSystemBarsDecorator(
    private val activity: Activity
) : BaseSystemBarsDecorator("CustomSystemBarsDecorator") {

    /**
     * A state is valid when at least one of its five settings flags is set; with all five false
     * there is nothing to apply, so onApplySystemBarsState throws.
     */
    private companion object StateChecks {
        fun SystemBarsState.isError(): Boolean = !isValid()
        fun SystemBarsState.isValid() = with(systemBarsSettings) {
            applyStatusBarSafeAreaInsets ||
                applyNavigationBarSafeAreaInsets ||
                applyStatusBarConfig ||
                applyNavigationBarConfig ||
                isFullScreenModeSupported
        }

        fun nextStateErrorMessage(systemBarsState: SystemBarsState) = "nextState $systemBarsState is error"
        fun contentParentNullMessage() = "content parent is null"
    }

    override fun onApplySystemBarsState(
        prevSystemBarsState: SystemBarsState,
        nextSystemBarsState: SystemBarsState
    ) {
        if (nextSystemBarsState.isError()) {
            throw InternalError.ApplySystemBarsStateError { nextStateErrorMessage(nextSystemBarsState) }
        }
        // findContentGroup yields null unless the content frame has exactly one child, which
        // guarantees getChildAt(0) below returns a view.
        val contentGroup: ViewGroup = findContentGroup()
            ?: throw InternalError.ApplySystemBarsStateError(false) { contentParentNullMessage() }
        val existingChild: View = contentGroup.getChildAt(0)
        // Captured before any removal so the wrapper takes over the exact layout params the
        // original child had in the frame.
        val previousLayoutParams = existingChild.layoutParams
        // Make sure the single content child is wrapped by systemBarsView
        when {
            // Plain content: the view is detached from the frame and re-hosted inside
            // systemBarsView, which takes its slot.
            existingChild !is SystemBarsLayout -> {
                contentGroup.removeView(existingChild)
                systemBarsView.setContentView(existingChild)
                contentGroup.addView(systemBarsView, previousLayoutParams)
            }

            // A SystemBarsLayout that is not this decorator's wrapper: its content is moved into
            // systemBarsView and the other wrapper is replaced by this one in the frame.
            existingChild !== systemBarsView -> {
                val originalChild = existingChild.content
                existingChild.clearContent()
                systemBarsView.setContentView(originalChild!!)
                contentGroup.removeView(existingChild)
                contentGroup.addView(systemBarsView, previousLayoutParams)
            }

            // The content child is already systemBarsView but holds no content, so there is no
            // view to wrap and the state cannot be applied.
            systemBarsView.content == null -> {
                throw InternalError.ApplySystemBarsStateError { contentViewNullError() }
            }
        }
        // Reached after either rewrap branch, or directly when the frame's child is already
        // systemBarsView holding content, in which case the view tree is left as it is.
        applyStateChanges(
            prevSystemBarsState = prevSystemBarsState,
            nextSystemBarsState = nextSystemBarsState
        )
    }

    override fun onRemoveSystemBarsState(prevSystemBarsState: SystemBarsState) {
        // Unwrapping requires the frame's only child to be a SystemBarsLayout holding content;
        // otherwise RemoveSystemBarsStateError is thrown before the tree is touched.
        val contentGroup: ViewGroup = findContentGroup()
            ?: throw InternalError.RemoveSystemBarsStateError { contentParentNullError() }
        val existingChild: View = contentGroup.getChildAt(0)
        if (existingChild !is SystemBarsLayout) {
            throw InternalError.RemoveSystemBarsStateError { notSystemBarsError() }
        }
        val originalChild = existingChild.content
            ?: throw InternalError.RemoveSystemBarsStateError { contentViewNullError() }
        val previousLayoutParams = originalChild.layoutParams
        existingChild.clearContent()
        contentGroup.removeView(existingChild)
        contentGroup.addView(originalChild, previousLayoutParams)
        // savedDisplayMode is set only if full-screen mode was changed through
        // onFullScreenChanged; it is re-applied only when it differs from the removed state's
        // full-screen mode, e.g. saved false and a full-screen prev state gives
        // applyFullScreen(false), which shows the bars again. It is reset to null so the next
        // applied state records afresh.
        savedDisplayMode?.let { savedDisplayMode ->
            if (savedDisplayMode != SystemBarsStates.isFullScreenMode(prevSystemBarsState)) {
                applyFullScreen(savedDisplayMode)
            }
        }
        savedDisplayMode = null
    }

    private fun findContentGroup(): ViewGroup? {
        return activity.findViewById<ViewGroup>(android.R.id.content)?.takeIf { it.childCount == 1 }
    }

    private fun applyStateChanges(
        prevSystemBarsState: SystemBarsState,
        nextSystemBarsState: SystemBarsState
    ) {
        val prevHideStatusBar = prevSystemBarsState.systemBarsSettings.applyStatusBarSafeAreaInsets
        val nextHideStatusBar = nextSystemBarsState.systemBarsSettings.applyStatusBarSafeAreaInsets
        val prevHideNavBar = prevSystemBarsState.systemBarsSettings.applyNavigationBarSafeAreaInsets
        val nextHideNavBar = nextSystemBarsState.systemBarsSettings.applyNavigationBarSafeAreaInsets
        // ViewCompat.requestApplyInsets is called only when a hide flag for either bar differs between the two states.
        if (prevHideStatusBar != nextHideStatusBar ||
            prevHideNavBar != nextHideNavBar
        ) {
            ViewCompat.requestApplyInsets(systemBarsView)
        }
        val prevStatusBarConfig = prevSystemBarsState.statusBarConfig
        val nextStatusBarConfig = nextSystemBarsState.statusBarConfig
        // A bar config counts as active only when its apply flag is on and the state is not full
        // screen, so in a full-screen state the config is treated as off even with the flag set.
        val applyStatusBar =
            prevSystemBarsState.systemBarsSettings.applyStatusBarConfig && !SystemBarsStates.isFullScreenMode(
                prevSystemBarsState
            )
        val applyNextStatusBar =
            nextSystemBarsState.systemBarsSettings.applyStatusBarConfig && !SystemBarsStates.isFullScreenMode(
                nextSystemBarsState
            )
        // applySystemBar gets both configs, both active flags and three callbacks: add applies a
        // config, remove hides the bar, refresh updates a config on the wrapper.
        applySystemBar(
            prevConfig = prevStatusBarConfig,
            currentConfig = nextStatusBarConfig,
            isApplyPrevConfig = applyStatusBar,
            isApplyCurrentConfig = applyNextStatusBar,
            addSystemBar = { applyStatusBarConfig(it) },
            removeSystemBar = { clearStatusBarConfig() },
            refreshSystemBar = { restoreStatusBarConfig(it) }
        )

        val prevNavigationBarConfig = prevSystemBarsState.navigationBarConfig
        val nextNavigationBarConfig = nextSystemBarsState.navigationBarConfig
        val applyNavigationBar =
            prevSystemBarsState.systemBarsSettings.applyNavigationBarConfig && !SystemBarsStates.isFullScreenMode(
                prevSystemBarsState
            )
        val applyNextNavigationBar =
            nextSystemBarsState.systemBarsSettings.applyNavigationBarConfig && !SystemBarsStates.isFullScreenMode(
                nextSystemBarsState
            )
        applySystemBar(
            prevConfig = prevNavigationBarConfig,
            currentConfig = nextNavigationBarConfig,
            isApplyPrevConfig = applyNavigationBar,
            isApplyCurrentConfig = applyNextNavigationBar,
            addSystemBar = { applyNavigationBarConfig(it) },
            removeSystemBar = { clearNavigationBarConfig() },
            refreshSystemBar = { restoreNavigationBarConfig(it) }
        )
        // Full-screen switching goes through onFullScreenChanged so the original display mode is
        // recorded before the first change.
        applyFullScreenMode(
            prevFullScreenMode = prevSystemBarsState.fullScreenMode,
            nextFullScreenMode = nextSystemBarsState.fullScreenMode,
            isFullScreenModeSupportedPrev = prevSystemBarsState.systemBarsSettings.isFullScreenModeSupported,
            isFullScreenModeSupportedNext = nextSystemBarsState.systemBarsSettings.isFullScreenModeSupported,
            setFullScreenMode = ::onFullScreenChanged
        )
    }

    private fun applyStatusBarConfig(statusBarConfig: SystemBarConfig) {
        systemBarsView.applyStatusBarConfig(statusBarConfig)
    }

    private fun clearStatusBarConfig() {
        systemBarsView.hideStatusBar()
    }

    private fun restoreStatusBarConfig(statusBarConfig: SystemBarConfig) {
        systemBarsView.updateStatusBarConfig(statusBarConfig)
    }

    private fun applyNavigationBarConfig(navigationBarConfig: SystemBarConfig) {
        systemBarsView.applyNavigationBarConfig(navigationBarConfig)
    }

    private fun clearNavigationBarConfig() {
        systemBarsView.hideNavigationBar()
    }

    private fun restoreNavigationBarConfig(navigationBarConfig: SystemBarConfig) {
        systemBarsView.updateNavigationBarConfig(navigationBarConfig)
    }

    private val window: Window
        get() = activity.window

    /**
     * Both are created on first use; keeping one systemBarsView per decorator is what lets the
     * identity check in onApplySystemBarsState tell this wrapper apart from any other.
     */
    private val insetsController: WindowInsetsControllerCompat by lazy { createInsetsController() }
    private val systemBarsView: SystemBarsLayout by lazy { createSystemBarsView() }
    private var savedDisplayMode: Boolean? = null

    private fun contentParentNullError() = "content parent is null"
    private fun notSystemBarsError() = "content is not system bars"
    private fun contentViewNullError() = "content view of system bars is null"

    private fun createSystemBarsView(): SystemBarsLayout {
        return SystemBarsLayout(
            ctx = activity,
            window = window,
            applyStatusBarSafeAreaInsetsProvider = { isStatusBarHidden() },
            applyNavigationBarSafeAreaInsetsProvider = { isNavigationBarHidden() }
        )
    }

    /**
     * Passed to the layout as lambdas, so it reads the flag from the decorator's current state
     * each time it asks rather than a value fixed at construction.
     */
    private fun isStatusBarHidden() = getSystemBarsState().systemBarsSettings.applyStatusBarSafeAreaInsets
    private fun isNavigationBarHidden() = getSystemBarsState().systemBarsSettings.applyNavigationBarSafeAreaInsets

    private fun createInsetsController() = WindowCompat.getInsetsController(
        window,
        window.decorView
    )

    private val isPortrait: Boolean
        get() = activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    private val isTablet: Boolean
        get() = ScreenUtils.isTablet(activity)

    /**
     * Entering full screen switches to swipe-to-reveal transient bars; on a tablet in portrait
     * only the navigation bar is hidden and the status bar stays, elsewhere both bars are hidden.
     * Leaving full screen restores default behaviour and shows all system bars.
     */
    private fun applyFullScreen(fullScreenMode: Boolean) {
        insetsController.setSystemBarsBehavior(
            if (fullScreenMode)
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            else
                WindowInsetsControllerCompat.BEHAVIOR_DEFAULT
        )
        if (fullScreenMode) {
            if (isPortrait && isTablet) {
                insetsController.show(WindowInsetsCompat.Type.statusBars())
                insetsController.hide(WindowInsetsCompat.Type.navigationBars())
            } else {
                insetsController.hide(WindowInsetsCompat.Type.systemBars())
            }
        } else {
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun onFullScreenChanged(fullScreenMode: Boolean) {
        // Only the first change is recorded: savedDisplayMode becomes true if the controller
        // already used swipe-to-reveal behaviour, and it stays until onRemoveSystemBarsState
        // clears it.
        if (savedDisplayMode == null) {
            savedDisplayMode =
                insetsController.systemBarsBehavior == WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
        applyFullScreen(fullScreenMode)
    }
}
