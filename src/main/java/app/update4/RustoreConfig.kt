/*
 * Holds the settings for the RuStore case of UpdateConfig and fixes a single update type.
 */
package app.update4

import team.vk.cloud.update.inapp.entity.InAppUpdateLib
import team.vk.cloud.update.inapp.entity.InAppUpdateType

data class RustoreConfig(
    val lib: InAppUpdateLib,
    val timeBetweenUpdatesInMillis: Long,
    val updateType: InAppUpdateType
) : UpdateConfig
