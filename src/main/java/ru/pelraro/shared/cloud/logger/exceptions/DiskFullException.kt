package ru.pelraro.shared.cloud.logger.exceptions

/**
 * Специальное исключение, которое бросается при переполнении диска
 */
class DiskFullException(
    message: String = "No space left on device",
    cause: Throwable? = null
) : Exception(message, cause)
