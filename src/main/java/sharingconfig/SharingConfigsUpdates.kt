package sharingconfig

import veldavio.MediaFileGridSharingConfig

/** The gallery sharing config, as SharingConfigsRepository.observeConfigs gives it. */
typealias SharingConfigsUpdates = MediaFileGridSharingConfig
