/*
 * Contract for completing partial email input into an address, or null.
 */
package email

interface EmailCompleter {
    fun completeEmail(emailWithDomain: String): String?
}
