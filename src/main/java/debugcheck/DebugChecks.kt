package debugcheck

import checks.shouldThrowProvider

/**
 * Switches for failed internal checks.
 */
object DebugChecks {

    /** Whether a failed check should crash: the same rule as checks.shouldThrowProvider (debug builds only). */
    fun crashOnError(): () -> Boolean = shouldThrowProvider()
}
