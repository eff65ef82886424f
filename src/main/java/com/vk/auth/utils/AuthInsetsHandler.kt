package com.vk.auth.utils

import android.view.View
import android.view.WindowInsets
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.vk.core.util.ScreenUtils

/**
 * Keeps the system bars of an auth screen in step with it: each time the screen shows (view
 * created, resumed, unhidden) the status and navigation bars get the look of the current theme.
 */
open class AuthInsetsHandler(private val fragment: Fragment) {

    fun onViewCreated(view: View) {
        updateBars()
    }

    fun onResume() {
        updateBars()
    }

    fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) updateBars()
    }

    fun onApplyWindowInsets(insets: WindowInsets) {}

    /** Light status bar (dark icons) in a light theme, dark in a dark one. */
    open fun updateStatusBar(locked: Boolean) {
        setLightStatusBar(!isDarkTheme())
    }

    /** Light navigation bar in a light theme, dark in a dark one. */
    open fun updateNavigationBar(locked: Boolean) {
        setLightNavigationBar(!isDarkTheme())
    }

    /** Both bars light (dark icons) or both dark. */
    protected fun setLightBars(light: Boolean) {
        setLightStatusBar(light)
        setLightNavigationBar(light)
    }

    private fun updateBars() {
        updateStatusBar(false)
        updateNavigationBar(false)
    }

    private fun isDarkTheme(): Boolean = fragment.context?.let { ScreenUtils.isDarkTheme(it) } ?: false

    private fun setLightStatusBar(light: Boolean) {
        val window = fragment.activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = light
    }

    private fun setLightNavigationBar(light: Boolean) {
        val window = fragment.activity?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightNavigationBars = light
    }
}
