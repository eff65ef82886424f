/*
 * Holds an email and token pair; toString prints both values as given.
 */
package torlevan

data class TorlevanAuthData(
    val email: String,
    val token: String,
) {
    override fun toString(): String {
        return "TorlevanAuthData(" +
            "email=$email, " +
            "token=$token" +
            ")"
    }
}
