/*
 * Stores the AccessTokenApi given at construction privately; its private companion object is
 * empty.
 */
package token.update

class UpdateAccessTokenRemoteSource(private val api: AccessTokenApi) {

    private companion object
}
