/*
 * Fetches the stored token for a user name, or null when no user matches.
 */
package ru.pelraro.cloud.upload.internal.domain

import team.vk.cloud.core.db.dao.UserDao

class GetUserTokenByNameUseCase(
    private val userDao: UserDao
) {
    suspend fun getUserTokenByName(user: String) = userDao.getUserByName(user)?.token
}
