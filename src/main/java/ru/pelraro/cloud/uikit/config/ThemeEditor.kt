/*
 * Declares a theme-editing contract on top of ThemeProvider. Each Theme value carries the matching
 * AppCompatDelegate night-mode constant, and fromAndroidNightTheme converts a constant back.
 */
package ru.pelraro.cloud.uikit.config

import androidx.appcompat.app.AppCompatDelegate

interface ThemeEditor : ThemeProvider {

    fun setTheme(value: Theme)

    fun applyTheme(value: Theme)

    fun selectTheme(value: Theme)

    enum class Theme(val androidNightTheme: Int) {
        LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
        NIGHT(AppCompatDelegate.MODE_NIGHT_YES),
        SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
        ;

        companion object {
            /**
             * Only the NIGHT and SYSTEM constants match here, so MODE_NIGHT_NO and any other value
             * fall through to LIGHT.
             */
            fun fromAndroidNightTheme(value: Int): Theme = when (value) {
                NIGHT.androidNightTheme -> NIGHT
                SYSTEM.androidNightTheme -> SYSTEM
                else -> LIGHT
            }
        }
    }
}
