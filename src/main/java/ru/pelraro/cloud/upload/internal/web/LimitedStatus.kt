/*
 * Status for a file that is not available, carrying a required upload limit and an optional
 * maximum.
 */
package ru.pelraro.cloud.upload.internal.web

/**
 * Стейт, если файл недоступен; содержит лимиты загрузки.
 */
class LimitedStatus(
    val uploadLimit: Long,
    val uploadMaxLimit: Long?,
) : BodyStatus {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LimitedStatus) return false

        if (uploadLimit != other.uploadLimit) return false
        if (uploadMaxLimit != other.uploadMaxLimit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uploadLimit.hashCode()
        // For example, uploadLimit 5 and a null uploadMaxLimit give 5 * 31 + 0 = 155.
        result = 31 * result + (uploadMaxLimit?.hashCode() ?: 0)
        return result
    }

    /**
     * Printed as FileNotAvailable rather than the class name.
     */
    override fun toString(): String {
        return "FileNotAvailable(uploadLimit=$uploadLimit, uploadMaxLimit=$uploadMaxLimit)"
    }
}
