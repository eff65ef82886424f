/*
 * Declares account queries: existence for a batch of emails, whether any accounts exist, and
 * single-email registration.
 */
package accounts3

interface AccountManagerDelegate {
    fun checkEmailsExist(emails: List<String>): Map<String, Boolean>
    fun hasAccounts(): Boolean
    fun isEmailRegistered(email: String): Boolean
}
