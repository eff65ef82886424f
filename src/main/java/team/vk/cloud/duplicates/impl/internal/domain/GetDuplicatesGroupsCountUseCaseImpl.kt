/*
 * Loads the duplicate groups count from the repository and maps the response into a
 * DuplicatesGroupsCounter, keeping success and failure inside a Result.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import app.duplicates.entry.DuplicatesGroupsCounter
import team.vk.cloud.duplicates.api.GetDuplicatesGroupsCountUseCase
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRepository
import team.vk.cloud.duplicates.impl.internal.data.mapper.DuplicatesGroupsCounterMapper
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import javax.inject.Inject

internal class GetDuplicatesGroupsCountUseCaseImpl @Inject constructor(
    private val repository: DuplicatesRepository,
    private val duplicatesGroupsCounterMapper: DuplicatesGroupsCounterMapper,
) : GetDuplicatesGroupsCountUseCase {

    /**
     * mapCatching turns a mapper exception into a failure. On any failure, ensureActive throws if
     * the coroutine was cancelled, so cancellation is not swallowed into a failed Result.
     */
    override suspend operator fun invoke(): Result<DuplicatesGroupsCounter> =
        repository.loadDuplicatesGroupsCount()
            .mapCatching { response ->
                duplicatesGroupsCounterMapper.map(response)
            }
            .onFailure { coroutineContext.ensureActive() }
}
