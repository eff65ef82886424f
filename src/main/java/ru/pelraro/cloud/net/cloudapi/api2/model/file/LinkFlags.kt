package ru.pelraro.cloud.net.cloudapi.api2.model.file

/**
 * Flags of a link; no field is read, so all values compare equal.
 */
class LinkFlags {
    override fun equals(other: Any?): Boolean = other is LinkFlags

    override fun hashCode(): Int = LinkFlags::class.hashCode()
}
