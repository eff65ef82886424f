/*
 * Wraps a TypeDevNullItem payload as a non-blocking stat event. Equality, hashing and the string
 * form are all built from the payload and the isStoreImmediately flag, exactly as
 * StatBenchmarkEvent does it.
 */
package app.stat

import com.vk.stat.scheme.SchemeStat.TypeDevNullItem

class StatDevNullEvent(
    private val event: TypeDevNullItem,
    override val isStoreImmediately: Boolean = false
) : BaseStatEvent() {
    fun getEvent(): TypeDevNullItem = this.event

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatDevNullEvent) return false
        if (event != other.event) return false
        return isStoreImmediately == other.isStoreImmediately
    }

    override fun hashCode(): Int = event.hashCode() * 31 + isStoreImmediately.hashCode()

    override fun toString(): String =
        "StatDevNullEvent(event=" + event + ", storeImmediately=" + isStoreImmediately + ")"
}
