package auth.sessionrestore

import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen

/**
 * Определяет, нужно ли восстанавливать сессию.
 */
interface SessionRestoreCondition {
    /**
     * Returns true when a session restore was scheduled for the last screen.
     */
    fun shouldRestore(lastScreen: Screen<*>, hasActiveSessions: Boolean): Boolean
}
