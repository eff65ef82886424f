package team.vk.cloud.cleanup.impl.flow

import androidx.lifecycle.SavedStateHandle
import team.vk.cloud.cleanup.api.config.CleaningSectionConfig
import team.vk.cloud.cleanup.api.config.PhoneCleanupConfig

/** The phone media cleanup settings. */
internal fun CleaningSectionConfig.cleanup(): PhoneCleanupConfig = phone

/** How many files one system delete request takes. */
internal fun PhoneCleanupConfig.deletePageSize(): Int = deleteBatchSize

/** The value saved under [key], or null. */
internal fun <T> SavedStateHandle.c(key: String): T? = get<T>(key)

/** Removes the value saved under [key]. */
internal fun SavedStateHandle.h(key: String) {
    remove<Any?>(key)
}
