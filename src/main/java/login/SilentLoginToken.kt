package login

/**
 * An exchange token for signing a user in without prompting, as account validation takes it.
 */
typealias SilentLoginToken = ExchangeTokenForSilentLogin
