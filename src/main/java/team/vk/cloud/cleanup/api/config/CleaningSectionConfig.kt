/*
 * Holds the cleaning section settings as a serializable data class with a default for every field,
 * so keys missing from the input decode to those defaults: all flags off except focus blur, the
 * phone segment, and default phone and cloud configs.
 */
package team.vk.cloud.cleanup.api.config

import kotlinx.serialization.Serializable as Serializable2

import kotlinx.serialization.SerialName

@Serializable2
data class CleaningSectionConfig(
    val enabled: Boolean = false,
    val selectedSegment: CleanupSegment = CleanupSegment.PHONE,

    @SerialName("onboarding_enabled")
    val onboardingEnabled: Boolean = false,

    @SerialName("onboarding_url")
    val onboardingUrl: String? = null,

    @SerialName("section_focus_enabled")
    val sectionFocusEnabled: Boolean = false,

    @SerialName("tab_focus_enabled")
    val tabFocusEnabled: Boolean = false,

    @SerialName("focus_blur_enabled")
    val focusBlurEnabled: Boolean = true,

    val phone: PhoneCleanupConfig = PhoneCleanupConfig(),
    val cloud: CloudCleanupConfig = CloudCleanupConfig(),
) {

    companion object {
        /**
         * Has the same values as a config decoded from an empty object.
         */
        val DEFAULT = CleaningSectionConfig()
    }
}
