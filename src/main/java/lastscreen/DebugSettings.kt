package lastscreen

/**
 * Debug switches of the last-screen restore. No debug menu item sets them, so they are always off.
 */
object DebugSettings {
    private const val REMEMBER_LAST_SCREEN_ENABLED = false

    fun isRememberLastScreenEnabled(): Boolean = REMEMBER_LAST_SCREEN_ENABLED
}
