package exchange

/**
 * Where the auth library keeps the exchange tokens of the accounts it signed in; a client may hand
 * one to the internal auth config.
 */
interface ExchangeTokenRepository {

    /** Fetches the exchange tokens of the kept accounts anew. */
    fun refresh()
}
