/*
 * Exposes one shared default focus type, set to SECTION.
 */
package team.vk.cloud.cleanup.impl.focus

object CleanupFocusDefaults {
    val defaultType: CleanupFocusType = CleanupFocusType.SECTION
}
