package accountmode

/**
 * Supplied by the host app to the SDK with the mode of the active account.
 */
interface ActiveAccountModeProvider
