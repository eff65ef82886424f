/*
 * Resolves the stored upload user name to that user's token, or null when no name is stored or no
 * user matches.
 */
package ru.pelraro.cloud.upload.internal.domain

import team.vk.cloud.core.db.dao.UserDao
import domain.UserRepository

internal class GetCurrentUploadUserTokenUseCase(
    private val userRepository: UserRepository,
    private val userDao: UserDao,
) {
    suspend fun fetchUploadToken(): String? {
        return userRepository.getUploadUserName()?.let { userToken ->
            userDao.getUserByName(userToken)?.token
        }
    }
}
