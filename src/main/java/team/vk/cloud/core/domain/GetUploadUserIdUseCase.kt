/*
 * Resolves the upload user's name from the repository into that user's id through a database
 * lookup.
 */
package team.vk.cloud.core.domain

import domain.UserRepository
import team.vk.cloud.core.db.dao.UserDao

class GetUploadUserIdUseCase(
    private val userDao: UserDao,
    private val userRepository: UserRepository
) {

    /**
     * Id of the user with name [UserRepository.getUploadUserName]
     */
    suspend fun loadUploadUserId(): Long? {
        // A null name is still looked up, as an empty string; no matching user yields null.
        val user = userDao.getUserByName(userRepository.getUploadUserName().orEmpty())
        return user?.id
    }
}
