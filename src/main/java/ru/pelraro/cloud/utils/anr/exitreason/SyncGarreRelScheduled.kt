/*
 * Requests a GarreRel cleanup sync through the entry point's feature API, marked with the
 * SCHEDULED trigger.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint
import team.vk.cloud.garrerel.ui.main.sync.CleanupSyncTrigger

fun syncGarreRelScheduled(
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    earlyEntryPoint.getGarreRelFeatureApi().requestCleanupSync(CleanupSyncTrigger.SCHEDULED)
}
