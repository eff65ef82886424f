package accountmode

/**
 * Supplied by the host app: tells the login flow whether the account now being added is only
 * binding an email to an existing account; clear() drops that mode once login ends.
 */
interface AccountModeProvider {
    val isCurrentlyBindingEmail: Boolean

    fun clear()
}
