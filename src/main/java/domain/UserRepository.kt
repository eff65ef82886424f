package domain

import kotlinx.coroutines.flow.Flow

/**
 * The user that uploads run for, stored by name; the name is also the session row's lookup key.
 */
interface UserRepository {
    suspend fun getUploadUserName(): String?
    fun observeUploadUserName(): Flow<String?>
    suspend fun setUploadUserName(userName: String)
}
