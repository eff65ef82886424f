package app.credentials.holder

/**
 * Renews the access token of the signed-in account.
 */
interface UpdateAccessTokenRepository
