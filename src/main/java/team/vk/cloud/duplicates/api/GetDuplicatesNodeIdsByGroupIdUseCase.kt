/*
 * Suspending call returning one group's node ids as an immutable list inside a Result.
 */
package team.vk.cloud.duplicates.api

import kotlinx.collections.immutable.ImmutableList

public interface GetDuplicatesNodeIdsByGroupIdUseCase {

    public suspend operator fun invoke(groupId: String): Result<ImmutableList<String>>
}
