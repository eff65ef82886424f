/*
 * States of a file, where isCompleted matches COMPLETED_CURRENT alone and isCanceledOrRetry groups
 * CANCELED with RETRY.
 */
package team.vk.cloud.core.data

enum class FileState(private val showPriority: Int){
    NEW(2),
    LOADING(1),
    COMPLETED_CURRENT(4),
    CANCELED(5),
    RETRY(3);

    fun isCompleted() = this == COMPLETED_CURRENT
    fun isCanceledOrRetry() = this == CANCELED || this == RETRY
}
