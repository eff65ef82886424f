package team.vk.cloud.cleanup.impl.root

import team.vk.cloud.cleanup.api.config.AutoUploadGeneralState
import team.vk.cloud.cleanup.api.config.PhoneCleanupConfig

/** No config key says whether auto-upload is offered on the cleanup screen: off. */
internal val PhoneCleanupConfig.autoUploadAvailable: Boolean get() = false

/** No config key says whether the empty state offers auto-upload: off. */
internal val PhoneCleanupConfig.autoUploadSupportsEmptyState: Boolean get() = false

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
