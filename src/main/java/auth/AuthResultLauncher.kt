package auth

/**
 * Helpers for the e-mail address of an account: the name shown for it, the form shown on screen and
 * the key its stored data is kept under.
 */
object AuthResultLauncher {

    /**
     * The part before the first '@'. An address without '@' is returned whole, null gives "".
     */
    @JvmStatic
    fun nameFromEmail(email: String?): String = email?.trim()?.substringBefore("@").orEmpty()

    /**
     * The address as shown on screen: trimmed, null gives "".
     */
    @JvmStatic
    fun toDisplayEmail(email: String?): String = email?.trim().orEmpty()

    @JvmStatic
    fun formatEmail(email: String): String = toDisplayEmail(email)

    /**
     * Addresses that differ only in letter case or surrounding spaces share one key.
     */
    @JvmStatic
    fun getAccountKey(email: String?): String = email?.trim()?.lowercase().orEmpty()
}
