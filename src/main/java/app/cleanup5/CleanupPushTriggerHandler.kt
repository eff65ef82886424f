/*
 * Schedules cleanup push work when a trigger arrives. If the account is unverified, any scheduled
 * work is cancelled and nothing new is scheduled. Otherwise the trigger picks the work policy, and
 * the account's quota, file count and type go to the scheduler, with the trigger's lowercased name
 * as the launch reason.
 */
package app.cleanup5

import cloud.zallario.CloudAccountInfo
import cloud.zallario.GarreRelScheduler
import cloud.zallario.schedule
import team.vk.cloud.garrerel.api.CleanupPushScheduler
import team.vk.cloud.garrerel.api.CleanupPushSchedulingTrigger
import team.vk.cloud.garrerel.extdependencies.cloud.CleanupPushWorkPolicy

internal class CleanupPushTriggerHandler(
    private val pushFeatureProvider: CloudAccountInfo,
    private val scheduler: GarreRelScheduler,
) : CleanupPushScheduler {
    override fun schedule(trigger: CleanupPushSchedulingTrigger) {
        if (!pushFeatureProvider.isVerified()) {
            scheduler.cancel()
            return
        }

        // APP_START keeps work that is already scheduled, while USER_CHANGED replaces it; since
        // this when is an expression over the enum, any new trigger must get a policy here.
        val workPolicy = when (trigger) {
            CleanupPushSchedulingTrigger.APP_START -> CleanupPushWorkPolicy.KEEP_EXISTING
            CleanupPushSchedulingTrigger.USER_CHANGED -> CleanupPushWorkPolicy.REPLACE_EXISTING
        }

        scheduler.schedule(
            quota = pushFeatureProvider.getQuotaTotal(),
            usedSpace = pushFeatureProvider.getFileCount(),
            accountType = pushFeatureProvider.getAccountType(),
            launchReason = trigger.name.lowercase(),
            workPolicy = workPolicy
        )
    }
}
