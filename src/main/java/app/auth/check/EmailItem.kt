package app.auth.check

/**
 * A social (Facebook) account found for the phone; signing in with it goes through its email.
 */
data class EmailItem(
    val email: String,
    val firstName: String,
    val lastName: String,
    val iconUrl: String,
    val hasTwoFactor: Boolean,
    val userId: Int,
) {
    val facebookToken: String get() = email
}
