package team.vk.cloud.core.domain

import team.vk.cloud.core.db.dao.UserDao

class AddUserTokenSyncUseCase(
    private val userDao: UserDao,
    private val saveUserAccessTokenAsyncUseCase: SaveUserAccessTokenAsyncUseCase,
) {

    /**
     * Stores [token] for [user], adding the user when none of that name is stored yet, and returns
     * once it is written.
     */
    suspend fun addUserToken(user: String, token: String) {
        if (userDao.getUserByName(user) == null) {
            userDao.insertUser(user, token)
        } else {
            saveUserAccessTokenAsyncUseCase.saveAccessTokenAsync(user, token).await()
        }
    }
}
