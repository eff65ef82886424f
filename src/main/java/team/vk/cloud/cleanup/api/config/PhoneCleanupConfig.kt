/*
 * Holds phone cleanup settings decoded by kotlinx.serialization. Every field has a default, so a
 * payload missing any key still decodes, with the flags off and a delete batch size of 1999.
 */
package team.vk.cloud.cleanup.api.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sync and groupings fields have no SerialName, so their keys are the property names
 * themselves. When those keys are missing, both nested objects use their no-argument constructors.
 */
@Serializable
data class PhoneCleanupConfig(

    @SerialName("space_widget_enabled")
    val spaceWidgetEnabled: Boolean = false,

    @SerialName("media_cleanup_enabled")
    val mediaCleanupEnabled: Boolean = false,

    @SerialName("auto_upload_banner_enabled")
    val autoUploadBannerEnabled: Boolean = false,

    @SerialName("manual_upload_enabled")
    val manualUploadEnabled: Boolean = false,

    @SerialName("onboarding_banner")
    val onboardingBanner: CleanupOnboardingBannerConfig = CleanupOnboardingBannerConfig(),

    val sync: CleanupSyncConfig = CleanupSyncConfig(),

    @SerialName("delete_batch_size")
    val deleteBatchSize: Int = 1999,

    val groupings: AutoUploadGeneralState = AutoUploadGeneralState()
)
