/*
 * Holds an account's name, email and optional avatar URL, and exposes only the email through a
 * getter.
 */
package account2

data class Account2(
    private val firstName: String,
    private val lastName: String,
    private val email: String,
    private val avatarUrl: String?,
) {
    fun getEmail() = email

    override fun toString() =
        "Account(firstName=$firstName, lastName=$lastName, email=$email, avatarUrl=$avatarUrl)"
}
