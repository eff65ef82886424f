/*
 * Answers EmailRepository email checks by passing the list unchanged to an AccountManagerDelegate
 * and returning its map as is.
 */
package accounts3

import app.auth.email.EmailRepository

internal class AccountEmailChecker(
    private val repository: AccountManagerDelegate
) : EmailRepository {
    override fun checkEmails(emails: List<String>): Map<String, Boolean> {
        return repository.checkEmailsExist(emails)
    }
}
