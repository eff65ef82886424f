/*
 * Applies optional overrides from an untyped config map to a ConfigModule: a "defaultProvider"
 * entry of type AppInfo and a "stand" entry of type String. Each entry is ignored when it is
 * missing or of another type. The provider override runs first, then the stand override, and each
 * logs the value it applies.
 */
package app.push.config

import com.vk.push.common.AppInfo
import com.vk.push.common.HostInfoProvider
import pushconfig.ConfigModule

fun ConfigModule.applyInternalConfig(
    internalConfig: Map<String, Any>?,
): ConfigModule {
    val module = this
        .withDefaultProvider(internalConfig?.get("defaultProvider") as? AppInfo)
        .withStand(internalConfig?.get("stand") as? String)
    return module
}

private fun ConfigModule.withDefaultProvider(
    defaultProvider: AppInfo?,
): ConfigModule = defaultProvider?.let { provider ->
    logger.info(
        "Init RuStorePushClient with defaultProvider = $defaultProvider",
    )
    // The provider also becomes the only entry in hosts, replacing whatever list was there.
    copy(
        defaultProvider = provider,
        hosts = listOf(provider),
    )
} ?: this

private fun ConfigModule.withStand(
    stand: String?,
): ConfigModule = if (stand == "prod" || stand == null) {
    this
} else {
    logger.info(
        "Init RuStorePushClient with stand = $stand",
    )
    copy(
        hostInfoProvider = object : HostInfoProvider {
            override val host: String = "push-gate.$stand.staging.example"
            override val scheme: String = "https"
        },
    ).copy(
        publicHostInfoProvider = object : HostInfoProvider {
            override val host: String = "push-relay.$stand.staging.example"
            override val scheme: String = "https"
        },
    )
}
