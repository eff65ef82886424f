/*
 * Unchecked exception that carries only a message and has no cause.
 */
package vk.search.torlevan.cloud.data.exceptions

class InvalidTokenException(message: String) : RuntimeException(message)
