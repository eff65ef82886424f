package app.auth.check

/**
 * Data class, so two entries with equal fields compare equal.
 */
data class EmailResponse(val id: Int, val iconUrls: String, val maskedEmail: String, val has2fa: Boolean){
}

/** The same response under the name the phone sign-in use cases read. */
typealias EmailResponse2 = EmailResponse
