package app.auth.check

/**
 * Being a data class, needComplete still counts in equality despite being private.
 */
data class CheckPhoneCodeResponse(val emails: List<EmailResponse>, val fbAccounts: List<EmailItem>, private val needCompleteEmail: Boolean)

/** The same response under the name the phone sign-in repositories read. */
typealias CheckPhoneCodeResponse2 = CheckPhoneCodeResponse
