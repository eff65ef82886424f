/*
 * Keeps a persisted count of deleted duplicate groups in DuplicatesPreferences and raises it
 * toward a caller-given cap, doing the reads and writes on the injected dispatcher.
 */
package team.vk.cloud.duplicates.impl.internal.data

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.duplicates.impl.api.DuplicatesPreferences
import javax.inject.Inject

class DuplicatesUserActionsRepository @Inject constructor(
    private val preferences: DuplicatesPreferences,
    private val coroutineDispatcher: CoroutineDispatcher,
) {
    fun getDeletedDuplicatesGroupsCount() = preferences.duplicatesCount

    /**
     * Adds one only while the stored count is below leftLimit, so with a limit of 3 and a count of
     * 3 the count stays 3.
     */
    suspend fun incrementDeletedDuplicatesGroupsCount(leftLimit: Int) = withContext(coroutineDispatcher) {
        if (getDeletedDuplicatesGroupsCount() < leftLimit) {
            preferences.duplicatesCount = getDeletedDuplicatesGroupsCount() + 1
        }
    }

    suspend fun updateDeletedDuplicatesGroupsCount(delta: Int, leftLimit: Int) = withContext(coroutineDispatcher) {
        if (getDeletedDuplicatesGroupsCount() < leftLimit) {
            // Clamps to leftLimit: a count of 2 with delta 5 and limit 4 stores 4.
            preferences.duplicatesCount = minOf(leftLimit, getDeletedDuplicatesGroupsCount() + delta)
        }
    }
}
