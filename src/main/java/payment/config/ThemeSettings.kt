/*
 * Describes theme state: an optional native theme plus dark and system-theme flags.
 */
package payment.config

import com.obvator.welritec.paylibnative.api.entity.WelritecNativeTheme

interface ThemeSettings {
    val theme: WelritecNativeTheme?

    fun isDarkTheme(): Boolean

    val isSystemTheme: Boolean
}
