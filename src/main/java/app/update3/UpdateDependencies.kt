/*
 * Lists what the in-app update module needs to build its update manager and callbacks.
 */
package app.update3

import android.content.Context
import app.config8.AppConfig
import app.update4.UpdateConfig
import team.vk.cloud.update.inapp.InAppUpdateAnalytics
import team.vk.cloud.update.inapp.api.InAppUpdateLocalData
import team.vk.cloud.update.inapp.api.InAppUpdateLogger

interface UpdateDependencies {
    val logger: InAppUpdateLogger
    val config: AppConfig
    val localData: InAppUpdateLocalData
    /**
     * findConfig takes the first entry of each config type, so one per type is expected.
     */
    val configs: Set<UpdateConfig>
    val analytics: InAppUpdateAnalytics
    /**
     * InAppUpdateModule casts this to Application, so it must be one.
     */
    val context: Context
}
