package trial

/**
 * Entry-point and availability checks for a trial, both keyed by an access source string.
 */
interface TrialAccessChecker {

    /**
     * Whether a trial entry point can be displayed for the given [accessSource].
     */
    fun isAccessAllowed(accessSource: String): Boolean

    /**
     * Whether the trial is likely to be presented to the user for the given [accessSource].
     */
    fun isTrialAvailable(accessSource: String): Boolean
}
