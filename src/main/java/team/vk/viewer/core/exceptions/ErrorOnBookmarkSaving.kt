/*
 * Unchecked exception that carries only an optional message, null by default.
 */
package team.vk.viewer.core.exceptions

class ErrorOnBookmarkSaving(message: String? = null): RuntimeException(message)
