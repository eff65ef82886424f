/*
 * Wraps a parsing failure with a message and is raised when the timeout settings cannot be read.
 */
package ru.pelraro.cloud.network.exceptions

class TimeoutConfigurationException(
    message: String,
    cause: Throwable
) : Exception(message, cause)
