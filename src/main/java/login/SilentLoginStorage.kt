package login

import android.content.Context

interface SilentLoginStorage {

    /**
     * Fetches all tokens for the user from the storage.
     *
     * @param context The [Context] to access the storage.
     * @param login The user's login.
     * @return The list of [ExchangeTokenForSilentLogin]s retrieved from the storage.
     */
    fun loadTokens(context: Context, login: String): List<ExchangeTokenForSilentLogin>

    /**
     * Reports whether a token is stored for the given login; takes no context.
     */
    fun hasToken(login: String): Boolean

    /**
     * Deletes all tokens for the user from the storage.
     *
     * @param login The user's login.
     */
    fun clearToken(login: String)
}
