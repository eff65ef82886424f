package debug

/**
 * Process-wide debug switch flipped from the sidebar; it is not persisted.
 */
object DebugSettings {
    @JvmStatic
    var isEnabled: Boolean = false
}
