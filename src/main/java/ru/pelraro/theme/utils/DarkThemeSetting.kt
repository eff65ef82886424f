/*
 * Lists the stored dark theme choices, each with the string it is saved under in preferences and a
 * Configuration night flag.
 */
package ru.pelraro.theme.utils

import android.content.res.Configuration
import ru.pelraro.util.log.Log

enum class DarkThemeSetting(val prefName: String, private val flag: Int) {

    LIGHT("LIGHT", Configuration.UI_MODE_NIGHT_NO) {
    },
    DARK("DARK", Configuration.UI_MODE_NIGHT_YES) {
    },
    AUTO("AUTO", 0) {
    },

    ;

    companion object {

        private val LOG = Log.getLog("DarkThemeUtils")

        /**
         * Exact, case-sensitive match on prefName, so "dark" yields null.
         */
        fun findByPrefName(str: String): DarkThemeSetting? {
            return entries.find { it.prefName == str }
        }
    }
}
