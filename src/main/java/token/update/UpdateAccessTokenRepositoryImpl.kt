/*
 * Implements UpdateAccessTokenRepository by holding an UpdateAccessTokenRemoteSource given at
 * construction.
 */
package token.update

import app.credentials.holder.UpdateAccessTokenRepository

class UpdateAccessTokenRepositoryImpl(
    private val updateAccessTokenRemoteSource: UpdateAccessTokenRemoteSource
) : UpdateAccessTokenRepository {

}
