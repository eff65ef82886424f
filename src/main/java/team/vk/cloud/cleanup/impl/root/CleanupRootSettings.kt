package team.vk.cloud.cleanup.impl.root

import team.vk.cloud.cleanup.api.config.AutoUploadGeneralState
import team.vk.cloud.cleanup.api.config.PhoneCleanupConfig

/** Whether media cleanup is enabled: the media section, the empty state and the groupings follow it. */
internal val PhoneCleanupConfig.autoUploadAvailable: Boolean get() = mediaCleanupEnabled

/** Whether the empty state offers manual upload. */
internal val PhoneCleanupConfig.autoUploadSupportsEmptyState: Boolean get() = manualUploadEnabled

/** Whether the auto-upload banner is enabled. */
internal val PhoneCleanupConfig.bannerEnabled: Boolean get() = autoUploadBannerEnabled

/** The groupings config the collections are built from. */
internal val PhoneCleanupConfig.autoUploadGeneralState: AutoUploadGeneralState get() = groupings

/** The header section of the content state. */
internal val CleanupViewState.Content.headerState: HeaderState get() = header

/** The media section of the content state. */
internal val CleanupViewState.Content.mediaSectionState: MediaSectionState get() = mediaSection

/** The collections section of the content state. */
internal val CleanupViewState.Content.collectionsState: TilesState get() = collectionsSection
