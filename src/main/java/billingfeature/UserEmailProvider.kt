package billingfeature

/**
 * The signed-in user's email, read when asked; null when there is none.
 */
fun interface UserEmailProvider {
    fun getUserEmail(): String?
}
