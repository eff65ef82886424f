package team.vk.cloud.cleanup.impl.delete

/** Одно неподтверждённое удаление батча. */
data class CleanupPendingBatch(
    val files: List<CleanupDeleteFile>,
    val movedCount: Int,
    val freedBytes: Long,
)
