/*
 * Writes an access token onto a named user's stored record in the background, and the returned
 * deferred reports whether that user existed.
 */
package team.vk.cloud.core.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import team.vk.cloud.core.db.dao.UserDao

class SaveUserAccessTokenAsyncUseCase(
    private val scope: CoroutineScope,
    private val userDao: UserDao
) {

    fun saveAccessTokenAsync(
        user: String,
        accessToken: String
    ): Deferred<Boolean> {
        // Blank names fail here, at call time, before any coroutine starts.
        require(user.isNotBlank())
        return scope.async {
            // An unknown user leaves the database untouched and the deferred completes with false.
            userDao.getUserByName(user)?.let { userData ->
                userData.token = accessToken
                userDao.updateUser(userData)
                true
            } ?: false
        }
    }
}
