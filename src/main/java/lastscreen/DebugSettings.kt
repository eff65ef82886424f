package lastscreen

/**
 * Debug switches of the last-screen restore; off unless set.
 */
object DebugSettings {
    private var rememberLastScreenEnabled = false

    fun isRememberLastScreenEnabled(): Boolean = rememberLastScreenEnabled
}
