package analytics

/**
 * Analytics of the screen shown before VK ID account recovery (BeforeRecoveryVKIDViewModel):
 * every result by its simple class name, plus the back and restore clicks.
 */
interface BeforeRecoveryAnalytics {
    fun onEvent(eventName: String)
    fun onBackTrigger()
    fun onRestoreClick()
}
