/*
 * Runs each duplicates network call on the injected IO dispatcher and wraps it in runCatching, so
 * failures come back as a failed Result or as null instead of being thrown. Every failure path
 * calls ensureActive first, so cancelling the caller still cancels it. The group-count and node-ID
 * loads also report errors and counts to tech analytics. Node IDs are built on top of
 * loadDuplicatesGroupById and the group mapper.
 */
package team.vk.cloud.duplicates.impl.internal.data

import kotlinx.collections.immutable.ImmutableList
import collections.ListUtils
import duplicates.config.DuplicatesGroupDto
import duplicates.config.DuplicatesGroupsCounterResponse
import duplicates.config.DuplicatesResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import team.vk.cloud.duplicates.impl.api.DuplicatesTechAnalytics
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupToDuplicatesItemsMapper
import team.vk.cloud.duplicates.impl.internal.data.network.DuplicatesService
import coroutinesdi.IoDispatcher
import javax.inject.Inject

class DuplicatesRepository @Inject constructor(
    private val duplicatesService: DuplicatesService,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val techAnalytics: DuplicatesTechAnalytics,
    private val duplicatesGroupToDuplicatesItemsMapper: DuplicatesGroupToDuplicatesItemsMapper,
) {

    suspend fun loadDuplicates(): Result<DuplicatesResponse> = withContext(ioDispatcher) {
        runCatching {
            duplicatesService.getDuplicates()
        }.onFailure {
            // runCatching also catches CancellationException; ensureActive throws again when this
            // coroutine is cancelled, so cancellation propagates instead of turning into a failed
            // Result.
            currentCoroutineContext().ensureActive()
        }
    }

    /**
     * Any failure other than cancellation becomes null, so a caller cannot tell a network error
     * apart from a missing group.
     */
    suspend fun loadDuplicatesGroupById(groupId: String): DuplicatesGroupDto? = withContext(ioDispatcher) {
        runCatching {
            duplicatesService.getDuplicatesGroup(groupId)
        }.onFailure {
            currentCoroutineContext().ensureActive()
        }.getOrNull()
    }

    /**
     * Failures are sent as viewer errors; on success the duplicates count from the response is
     * reported.
     */
    suspend fun loadDuplicatesGroupsCount(): Result<DuplicatesGroupsCounterResponse> = withContext(ioDispatcher) {
        runCatching {
            duplicatesService.getDuplicatesGroupsCount()
        }.onFailure {
            currentCoroutineContext().ensureActive()
        }.also { result ->
            result.exceptionOrNull()?.let(techAnalytics::sendViewerError)
        }.onSuccess { groupsCount ->
            techAnalytics.sendDuplicatesFound(
                duplicatesCount = groupsCount.duplicates.count
            )
        }
    }

    /**
     * Loads the node IDs of the duplicates in the group
     */
    suspend fun loadDuplicatesNodeIdsByGroupId(groupId: String): Result<ImmutableList<String>> =
        withContext(ioDispatcher) {
            runCatching {
                // A fetch error arrives here as null and ends as an empty list with a success
                // result, so only failures in mapping or ID extraction reach sendDeleteError.
                loadDuplicatesGroupById(groupId)
                    ?.let { duplicatesGroupToDuplicatesItemsMapper.toDuplicatesItems(it) }
                    ?.map { it.getNodeId().uuidString }
                    ?.let(ListUtils::toImmutableList)
                    ?: ListUtils.toImmutableList(listOf<String>())
            }.onFailure {
                currentCoroutineContext().ensureActive()
            }.also { result ->
                result.exceptionOrNull()?.let(techAnalytics::sendDeleteError)
            }.onSuccess {
                // Reports the list size, which is 0 when the group was null.
                techAnalytics.sendDuplicatesCount(it.size)
            }
        }
}
