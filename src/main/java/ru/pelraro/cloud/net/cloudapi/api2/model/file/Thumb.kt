package ru.pelraro.cloud.net.cloudapi.api2.model.file

/**
 * Thumbnail block of a file; no field is read, so all values compare equal.
 */
class Thumb {
    override fun equals(other: Any?): Boolean = other is Thumb

    override fun hashCode(): Int = Thumb::class.hashCode()
}
