package analytics

/**
 * Events of the sign-in SDK's screens; a screen reports through the implementation the host gives.
 */
interface Analytics2 {
    /** The bind-email screen was shown for the bind type [bindType]. */
    fun onBindEmailScreenShown(bindType: String) {}

    /** The bind-email screen ended for [bindType] with the result named [result]. */
    fun onBindEmailResult(bindType: String, result: String) {}
}
