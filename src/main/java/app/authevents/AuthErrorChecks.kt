package app.authevents

/**
 * A VK UI screen event: the UI was opened or closed.
 */
sealed interface AuthErrorChecks
