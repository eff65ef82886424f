/*
 * Carries an email, a name, a path and a writable flag as one invite request value.
 */
package sharing.invite

data class SendInviteRequest(
    val email: String,
    val name: String,
    val path: String,
    val isWritable: Boolean
)
