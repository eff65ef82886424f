/*
 * Has the entry point's GarreRel provider schedule its work with the APP_START cleanup push
 * trigger.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint
import team.vk.cloud.garrerel.api.CleanupPushSchedulingTrigger

fun scheduleGarreRelAtAppStart(
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    earlyEntryPoint.getGarreRelProvider().schedule(CleanupPushSchedulingTrigger.APP_START)
}
