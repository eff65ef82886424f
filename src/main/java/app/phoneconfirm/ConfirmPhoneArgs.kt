/*
 * Bundles the inputs that one phone confirmation request sends to the server.
 */
package app.phoneconfirm

data class ConfirmPhoneArgs(
    val phone: String?,
    val sid: String,
    val code: String?,
    val sessionId: String?,
    val token: String?,
    val isCodeAutocomplete: Boolean,
    val verificationType: String?
)
