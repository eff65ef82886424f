/*
 * Value object for one progress report during file removal: a name, a size, and processed and
 * total counters. Equality and hashing cover all four fields, so two reports that differ only in
 * processed are distinct.
 */
package ru.pelraro.cloud.mediafile.model

class RemoveFileProgress(
    val name: String,
    val size: Long,
    val processed: Int,
    val total: Int,
) {
    override fun hashCode(): Int {
        var result = name.hashCode()
        // Combines the fields with the standard multiplier 31, in declaration order.
        result = 31 * result + size.hashCode()
        result = 31 * result + processed.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoveFileProgress) return false

        if (name != other.name) return false
        if (size != other.size) return false
        if (processed != other.processed) return false
        if (total != other.total) return false

        return true
    }

    override fun toString(): String {
        return "RemoveFileProgress(name=$name, size=$size, processed=$processed, total=$total)"
    }
}
