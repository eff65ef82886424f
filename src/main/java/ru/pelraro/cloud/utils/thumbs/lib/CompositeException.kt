/*
 * Exception that bundles a list of causes. Equality and hash code depend only on that list, and
 * toString prints each cause's simple class name on its own line.
 */
package ru.pelraro.cloud.utils.thumbs.lib

class CompositeException(
    val causes: List<Throwable>?
) : Exception() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompositeException) return false

        if (causes != other.causes) return false

        return true
    }

    override fun hashCode(): Int {
        return causes?.hashCode() ?: 0
    }

    override fun toString() =
        buildString {
            append("CompositeException: \n")
            // When causes is null the join is skipped and append receives null, which
            // StringBuilder writes as the text "null".
            causes?.joinToString(separator = "\n") {
                it.javaClass.simpleName
            }.let(::append)
        }
}
