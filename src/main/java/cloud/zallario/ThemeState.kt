/*
 * Theme and display flags plus an accent colour packed as an ARGB Int.
 */
package cloud.zallario

interface ThemeState {
    val isThemeAware: Boolean
    fun isDarkTheme(): Boolean
    fun isDynamicColor(): Boolean
    fun getAccentColorArgb(): Int
    fun isHighContrast(): Boolean
    fun isReduceMotion(): Boolean
    fun isCompactLayout(): Boolean
    fun isIntegrationEnabled(): Boolean
    /**
     * Defaults to false, so implementations that do not override it report manual uploads as
     * disabled.
     */
    fun isManualUploadsEnabled(): Boolean = false
}
