/*
 * Suspending call returning the duplicate groups counter wrapped in a Result.
 */
package team.vk.cloud.duplicates.api

import app.duplicates.entry.DuplicatesGroupsCounter

public interface GetDuplicatesGroupsCountUseCase {

    public suspend operator fun invoke(): Result<DuplicatesGroupsCounter>
}
