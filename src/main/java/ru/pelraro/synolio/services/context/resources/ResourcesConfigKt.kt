/*
 * Lists known platform and orientation strings and builds ResourcesConfigImpl values.
 */
@file:JvmName("ResourcesConfigKt")

package ru.pelraro.synolio.services.context.resources

const val PLATFORM_ANDROID = "android"
const val PLATFORM_IOS = "ios"
const val PLATFORM_WEB = "web"
const val PLATFORM_UNDEFINED = "undefined"

const val ORIENTATION_LANDSCAPE = "landscape"
const val ORIENTATION_PORTRAIT = "portrait"
const val ORIENTATION_UNDEFINED = "undefined"

fun ResourcesConfig(locale: Locale, isDarkTheme: Boolean, platform: String, orientation: String, windowSize: WindowSize) : ResourcesConfig {
    // The locale becomes a LocaleImpl through its copy factory, and windowSize goes through
    // WindowSize(windowSize) before it is stored.
    return ResourcesConfigImpl(Locale(locale), isDarkTheme, platform, orientation, WindowSize(windowSize))
}

fun ResourcesConfig(config: ResourcesConfig) : ResourcesConfig {
    // An existing ResourcesConfigImpl is returned as it is; any other type is rebuilt field by
    // field through the factory above.
    return config as? ResourcesConfigImpl ?: ResourcesConfig(config.locale, config.isDarkTheme, config.platform, config.orientation, config.windowSize)
}
