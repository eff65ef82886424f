/*
 * Translates each CleanupPushWorkPolicy into the WorkManager existing-work policy: KEEP_EXISTING
 * keeps an already-enqueued job, REPLACE_EXISTING replaces it with the new request.
 */
package cleanup.work

import androidx.work.ExistingPeriodicWorkPolicy
import team.vk.cloud.garrerel.extdependencies.cloud.CleanupPushWorkPolicy

internal object WorkPolicyMapper {

    fun toExistingPolicy(policy: CleanupPushWorkPolicy): ExistingPeriodicWorkPolicy {
        return when (policy) {
            CleanupPushWorkPolicy.KEEP_EXISTING -> ExistingPeriodicWorkPolicy.KEEP
            CleanupPushWorkPolicy.REPLACE_EXISTING -> ExistingPeriodicWorkPolicy.REPLACE
        }
    }
}
