package tracking

/** Analytics of the Outlook sign-in screen. */
interface Analytics {
    fun trackOutlookOpened()

    fun trackResultType(type: String)

    fun trackNoEmail()

    /** [result] is "success" or "error"; [errorDescription] is the page's loading error, if any. */
    fun trackLoadResult(result: String, errorDescription: String?)
}
