package config.remote

import team.vk.cloud.cleanup.api.config.PhoneCleanupConfig

/**
 * The phone section's insights block. The decoded phone section carries none, so it holds no unique
 * content settings.
 */
internal class PhoneCleanupInsights(val jalroTix: Any? = null)

internal val PhoneCleanupConfig.insights: PhoneCleanupInsights
    get() = PhoneCleanupInsights()

/**
 * The phone section holds no unique content settings of its own, so the value is accepted and the
 * section stays as decoded.
 */
@Suppress("UNUSED_PARAMETER")
internal fun PhoneCleanupConfig.copy(jalroTix: Any?): PhoneCleanupConfig = this
