/*
 * Reports whether the dark theme is active and whether cleanup is enabled.
 */
package team.vk.cloud.garrerel.extdependencies.cloud

interface CleanupUiFeatureController {
    fun isDarkTheme() : Boolean

    fun isCleanupEnabled() : Boolean
}
