/*
 * Immutable value pairing a silent token string with its uuid.
 */
package auth.token5

data class MailSilentToken(val silentToken: String, val uuid: String)
