/*
 * Fetches the node ids belonging to one duplicates group by passing the group id through to the
 * repository.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import kotlinx.collections.immutable.ImmutableList
import team.vk.cloud.duplicates.api.GetDuplicatesNodeIdsByGroupIdUseCase
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRepository
import javax.inject.Inject

internal class GetDuplicatesNodeIdsByGroupIdUseCaseImpl @Inject constructor(
    private val repository: DuplicatesRepository,
) : GetDuplicatesNodeIdsByGroupIdUseCase {
    /**
     * Failures and empty lists come back exactly as the repository's Result holds them.
     */
    override suspend operator fun invoke(groupId: String): Result<ImmutableList<String>> =
        repository.loadDuplicatesNodeIdsByGroupId(groupId)
}
