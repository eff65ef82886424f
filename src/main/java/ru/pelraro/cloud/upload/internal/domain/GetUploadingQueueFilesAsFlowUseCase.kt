package ru.pelraro.cloud.upload.internal.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.flowOf
import domain.UserRepository
import ru.pelraro.cloud.upload.domain.toFileItem
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.db.dao.UserDao
import upload2.CloudFileItem

/**
 * Null user names and names with no stored user map to an empty list, so the flow emits no files after a
 * logout. flatMapLatest cancels the previous user's file subscription whenever a new id arrives,
 * so files from different accounts never mix.
 */
internal class GetUploadingQueueFilesAsFlowUseCase(
    private val userRepository: UserRepository,
    private val userDao: UserDao,
    private val fileDao: FileDao
) {
    // Resolves the current user's id and follows that user's queue files, switching when the user changes.
    suspend fun getUploadingQueueFilesAsFlow(queueType: QueueType): Flow<List<CloudFileItem>> =
        userRepository.observeUploadUserName()
            .map { name -> name?.let { userDao.getUserByName(it)?.id } }
            .flatMapLatest { id ->
                if (id == null) flowOf(emptyList<CloudFileItem>())
                else fileDao.observeSessionFilesForUser(queueType, id).map { it.map { it.toFileItem() }.toList() }
            }
}
