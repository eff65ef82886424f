/*
 * Contract that maps checked email strings to a boolean flag each.
 */
package app.auth.email

interface EmailRepository {
    fun checkEmails(emails: List<String>): Map<String, Boolean>
}
