/*
 * Applies SystemBarsState values to an Activity window's status bar, navigation bar and
 * full-screen flag through WindowSystemBars. Before the first accepted apply it snapshots the
 * window's existing colours, light-bar appearance and full-screen layout into appliedState.
 * Removal replays the transition from the current state back to that snapshot and then forgets it.
 * States that StateValidator rejects are refused by throwing the base apply error with its default
 * request to run removal. In full-screen mode the status bar colour is forced to transparent
 * before the per-bar diff helpers run.
 */
package com.vk.core.tool.view.insets

import android.app.Activity
import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import app.insets.SystemBarConfig
import app.insets.SystemBarsState
import app.insets.SystemBarsStates
import app.insets.WindowSystemBars

internal class WindowSystemBarsDecorator(
    private val activity: Activity,
) : BaseSystemBarsDecorator(
    tag = "WindowSystemBarsDecorator",
) {

    private val stateValidator = StateValidator()

    /**
     * A state counts as valid only when neither the status bar nor the navigation bar is flagged
     * invalid in its settings.
     */
    private class StateValidator {

        fun isError(
            systemBarsState: SystemBarsState,
        ): Boolean {
            return !isValid(
                systemBarsState = systemBarsState,
            )
        }

        fun isValid(
            systemBarsState: SystemBarsState,
        ): Boolean {
            return !systemBarsState.systemBarsSettings.isStatusBarInvalid &&
                !systemBarsState.systemBarsSettings.isNavigationBarInvalid
        }

    }

    /**
     * Snapshot of the window's own bars. It is null before the first accepted apply and again
     * after each removal.
     */
    private var appliedState: SystemBarsState? = null

    /**
     * Read from the Activity on first use, not at construction.
     */
    private val window: Window by lazy { activity.window }

    /**
     * Built on first use and then reused to read the light-bar appearance flags for the snapshot.
     */
    private val insetsController by lazy {
        WindowInsetsControllerCompat(
            window,
            window.decorView,
        )
    }

    private fun nextStateErrorMessage(nextSystemBarsState: SystemBarsState): String {
        return "nextState $nextSystemBarsState is error"
    }

    private fun applyStates(
        prevSystemBarsState: SystemBarsState,
        nextSystemBarsState: SystemBarsState,
    ) {
        // For a full-screen state, the status bar config is copied with a transparent colour.
        // Otherwise, or when there is no config, the config is used as given, possibly null.
        val prevStatusBarConfig = prevSystemBarsState.takeIf {
            SystemBarsStates.isFullScreenMode(it)
        }?.let { prevState ->
            prevState.statusBarConfig?.copy(
                colorProvider = { Color.TRANSPARENT },
            )
        } ?: prevSystemBarsState.statusBarConfig

        val nextStatusBarConfig = nextSystemBarsState.takeIf {
            SystemBarsStates.isFullScreenMode(it)
        }?.let { nextState ->
            nextState.statusBarConfig?.copy(
                colorProvider = { Color.TRANSPARENT },
            )
        } ?: nextSystemBarsState.statusBarConfig

        // The status bar, then the navigation bar, then the full-screen flag are updated, each by
        // diffing prev against next.
        applySystemBar(
            prevStatusBarConfig,
            nextStatusBarConfig,
            prevSystemBarsState.systemBarsSettings.applyStatusBarConfig,
            nextSystemBarsState.systemBarsSettings.applyStatusBarConfig,
            ::applyStatusBar,
            ::restoreStatusBar,
            ::refreshStatusBar
        )

        // No transparent override here, so the navigation bar keeps its configured colour even in
        // full-screen mode.
        applySystemBar(
            prevSystemBarsState.navigationBarConfig,
            nextSystemBarsState.navigationBarConfig,
            prevSystemBarsState.systemBarsSettings.applyNavigationBarConfig,
            nextSystemBarsState.systemBarsSettings.applyNavigationBarConfig,
            ::applyNavigationBar,
            ::restoreNavigationBar,
            ::refreshNavigationBar
        )
        applyFullScreenMode(
            prevSystemBarsState.fullScreenMode,
            nextSystemBarsState.fullScreenMode,
            prevSystemBarsState.systemBarsSettings.isFullScreenModeSupported,
            nextSystemBarsState.systemBarsSettings.isFullScreenModeSupported,
            ::setFullScreenMode,
        )
    }

    private fun applyStatusBar(statusBarConfig: SystemBarConfig) {
        WindowSystemBars.setStatusBarConfig(window, statusBarConfig)
    }

    private fun applyNavigationBar(navigationBarConfig: SystemBarConfig) {
        WindowSystemBars.setNavigationBarConfig(window, navigationBarConfig)
    }

    /**
     * Removing a single bar writes back the snapshot's config rather than clearing anything.
     * Without a snapshot, or without a config in it, the call does nothing.
     */
    private fun restoreStatusBar() {
        appliedState?.let { appliedState ->
            appliedState.statusBarConfig?.let { statusBarConfig ->
                WindowSystemBars.setStatusBarConfig(window, statusBarConfig)
            }
        }
    }

    private fun restoreNavigationBar() {
        appliedState?.let { appliedState ->
            appliedState.navigationBarConfig?.let { navigationBarConfig ->
                WindowSystemBars.setNavigationBarConfig(window, navigationBarConfig)
            }
        }
    }

    private fun refreshStatusBar(statusBarConfig: SystemBarConfig) {
        WindowSystemBars.setStatusBarConfig(window, statusBarConfig)
    }

    private fun refreshNavigationBar(navigationBarConfig: SystemBarConfig) {
        WindowSystemBars.setNavigationBarConfig(window, navigationBarConfig)
    }

    private fun setFullScreenMode(fullScreenMode: Boolean) {
        WindowSystemBars.setFullScreen(activity.window, fullScreenMode)
    }

    // Remembers the window's own bars once, so they can be restored on removal
    private fun captureCurrentState() {
        // Without this check a later apply would capture bars this decorator had already set, and
        // the window's originals would be lost.
        if (appliedState == null) {
            // Only fullScreenMode and the two bar configs are filled in. The other fields,
            // including systemBarsSettings, take SystemBarsState's defaults, and those settings
            // decide which bars removal restores.
            appliedState = SystemBarsState(
                fullScreenMode = WindowSystemBars.isLayoutFullScreen(window),
                statusBarConfig = SystemBarConfig(
                    color = window.statusBarColor,
                    isAppearanceLightBar = insetsController.isAppearanceLightStatusBars,
                ),
                navigationBarConfig = SystemBarConfig(
                    color = window.navigationBarColor,
                    isAppearanceLightBar = insetsController.isAppearanceLightNavigationBars,
                ),
            )
        }
    }

    override fun onApplySystemBarsState(
        prevSystemBarsState: SystemBarsState,
        nextSystemBarsState: SystemBarsState,
    ) {
        // Validation runs before the capture, so a rejected first state leaves no snapshot. The
        // follow-up removal then writes nothing to the window, and the base resets to
        // defaultState.
        if (stateValidator.isError(nextSystemBarsState)) {
            throw BaseSystemBarsDecorator.InternalError.ApplySystemBarsStateError(
                messageProvider = {
                    nextStateErrorMessage(
                        nextSystemBarsState = nextSystemBarsState,
                    )
                },
            )
        }

        // The capture must come before applyStates so the snapshot shows the window before this
        // decorator touches it.
        captureCurrentState()

        applyStates(
            prevSystemBarsState,
            nextSystemBarsState,
        )
    }

    override fun onRemoveSystemBarsState(prevSystemBarsState: SystemBarsState) {
        // Moves from the current state to the snapshot, so the same diff rules restore the
        // original bars and full-screen flag. Without a snapshot nothing is written.
        appliedState?.let { nextState ->
            applyStates(
                prevSystemBarsState,
                nextState,
            )
        }
        // Cleared so that the next apply takes a fresh snapshot of the window as restoration left
        // it.
        appliedState = null
    }

}
