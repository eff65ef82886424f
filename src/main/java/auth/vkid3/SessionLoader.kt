/*
 * Returns the repository's startEsiaAuth result unchanged.
 */
package auth.vkid3

import auth.outcome.AuthResult2
import esiarepository.AuthRepository2

class SessionLoader(
    private val repository: AuthRepository2
) {

    suspend fun load(): AuthResult2 = repository.startEsiaAuth()
}
