package ru.pelraro.cloud.ui.auth.auto

/**
 * Tells the main screen whether to show the bar about an automatic sign-in: once, after
 * AutoLoginManager signed in the account that is now current.
 */
object AutoAuthHelper {
    private var shown = false

    @Synchronized
    fun shouldShow(): Boolean {
        if (shown || !AutoLoginManager.isCurrentAccount()) return false
        shown = true
        return true
    }

    /** The follow-up bar is offered only for a sign-in made through VK ID. */
    @JvmStatic
    fun isSnackbarActionAvailable(): Boolean = AutoLoginManager.autoLoginActive
}
