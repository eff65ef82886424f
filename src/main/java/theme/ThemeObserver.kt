package theme

/** Observes changes of the app's day/night theme; listeners register through ThemeColors. */
interface ThemeObserver {

    fun interface Listener {
        fun onThemeChanged(isDark: Boolean)
    }
}
