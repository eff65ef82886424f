/*
 * Forwards the emails to the repository and returns its map unchanged.
 */
package app.auth.email

class EmailCheckUseCase(
    private val repository: EmailRepository,
) {

    fun checkEmails(emails: List<String>): Map<String, Boolean> {
        return repository.checkEmails(emails)
    }
}
