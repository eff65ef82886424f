package collections

import team.vk.cloud.cleanup.api.config.CleanupGroupingsConfig

/** Whether the groupings config builds any cleanup collection. */
fun isCollectionsEnabled(config: CleanupGroupingsConfig): Boolean = AutoUploadChecks.isEnabled(config)
