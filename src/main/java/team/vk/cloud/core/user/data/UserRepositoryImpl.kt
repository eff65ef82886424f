/*
 * Stores the upload user name as a string under one storage key and reports an empty stored string
 * as no name, both in the one-shot read and in the observed flow.
 */
package team.vk.cloud.core.user.data

import domain.UserRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import team.vk.cloud.core.services.kvstorage.KeyValueStorage

public class UserRepositoryImpl(
    private val storage: KeyValueStorage,
) : UserRepository {
    /**
     * Takes only the first value the storage flow emits; a missing entry yields the "" default,
     * which ifEmpty turns into null.
     */
    override suspend fun getUploadUserName(): String? = storage.get(
        key = UPLOAD_USER_KEY,
        defaultValue = "",
    ).first().ifEmpty { null }

    /**
     * Maps every emission, so a later write of "" is also seen as null.
     */
    override fun observeUploadUserName(): Flow<String?> = storage.get(
        key = UPLOAD_USER_KEY,
        defaultValue = "",
    ).map { it.ifEmpty { null } }

    /**
     * Writes the name as given; passing "" makes both readers report null.
     */
    override suspend fun setUploadUserName(userName: String) {
        storage.put(
            key = UPLOAD_USER_KEY,
            value = userName,
        )
    }

    public companion object {
        private const val UPLOAD_USER_KEY = "UPLOAD_USER"
    }
}
