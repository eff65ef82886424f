package token.update

/**
 * The Retrofit service of the access token update; UpdateAccessTokenRemoteSource holds it and calls none of it yet.
 */
interface AccessTokenApi
