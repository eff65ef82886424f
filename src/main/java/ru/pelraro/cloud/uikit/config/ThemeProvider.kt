package ru.pelraro.cloud.uikit.config

import android.os.Build
import kotlinx.coroutines.flow.StateFlow

interface ThemeProvider {

    suspend fun loadTheme(): ThemeEditor.Theme

    val themeFlow: StateFlow<ThemeEditor.Theme>

    fun getTheme(): ThemeEditor.Theme

    fun isDarkTheme(): Boolean

    /**
     * Проверка поддержки SystemTheme на текущей версии Android.
     * Если API < Android 10 (Android 10 = API 29) SystemTheme не поддерживается.
     */
    val isDynamicThemeSupported: Boolean

    /**
     * Gives the same SDK check as isDynamicThemeSupported without needing an instance.
     */
    companion object SdkSupport {
        /**
         * Read once when the companion is first used; Q is Android 10, API 29.
         */
        private val dynamicSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        fun isSupported(): Boolean {
            return dynamicSupported
        }
    }
}
