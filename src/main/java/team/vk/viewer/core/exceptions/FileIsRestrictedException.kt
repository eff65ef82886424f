/*
 * Unchecked exception that wraps a nullable cause, taking its message from that cause.
 */
package team.vk.viewer.core.exceptions

class FileIsRestrictedException(error: Exception?) : RuntimeException(error)
