package vk.team.cloud.logger.logpreprocessing.filterpolicy

import kotlinx.serialization.Serializable

/**
 * The part of a log entry that a filter or masking rule searches ("find_in" in the config).
 */
@Serializable
enum class LogElement { TAG, MESSAGE, ERROR_MESSAGE, STACK_TRACE, ALL }
