/*
 * Finds the DarkThemeEntryPoint through ServiceLocator and asks its DarkThemeProvider for the
 * DarkThemeConfig, so code holding only a Context can reach the config.
 */
package ru.pelraro.theme.utils

import android.content.Context
import app.hilt.entry.ServiceLocator

fun interface DarkThemeEntryPoint {
    fun darkThemeProvider(): DarkThemeProvider

    companion object {
        private fun resolveEntryPoint(context: Context): DarkThemeEntryPoint {
            // The lookup always uses the application context, whatever Context the caller passes.
            val appContext = context.applicationContext
            return ServiceLocator.get(appContext, DarkThemeEntryPoint::class.java)
        }

        fun getDarkThemeConfig(context: Context): DarkThemeConfig {
            return resolveEntryPoint(context).darkThemeProvider().getDarkThemeConfig()
        }
    }
}
