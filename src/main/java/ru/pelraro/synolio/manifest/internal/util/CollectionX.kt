package ru.pelraro.synolio.manifest.internal.util

/**
 * Two nulls count as equal, and null never equals a non-null collection. Otherwise the sizes must
 * match and every element of other must be in this.
 */
internal fun <T> Collection<T>?.isContentEquals(other: Collection<T>?): Boolean {
    return if (this == other) {
        true
    } else if (this == null && other != null || this != null && other == null) {
        false
    } else {
        /**
         * Smart cast doesn't work here. That's why we check not nullability also.
         */
        checkNotNull(this)
        checkNotNull(other)
        this.size == other.size && this.containsAll(other)
    }
}
