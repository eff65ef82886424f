package team.vk.cloud.core.domain

import app.cloudsdk.AccessTokenUpdater
import team.vk.cloud.core.db.dao.UserDao

class AppTokenExpiredInteractor(
    private val accessTokenUpdater: AccessTokenUpdater,
    private val saveUserAccessTokenAsyncUseCase: SaveUserAccessTokenAsyncUseCase,
    private val userDao: UserDao,
) {

    /**
     * Fetches a fresh token for the user whose token [oldToken] expired and stores it; returns the
     * new token, or an empty string when no user has [oldToken] or no token came.
     */
    suspend fun onTokenExpired(oldToken: String): String {
        val userName = userDao.getUserByToken(oldToken)?.name ?: return ""
        val newToken = accessTokenUpdater.fetchAccessToken(userName)
        if (newToken.isNotBlank()) {
            saveUserAccessTokenAsyncUseCase.saveAccessTokenAsync(userName, newToken).await()
        }
        return newToken
    }
}
