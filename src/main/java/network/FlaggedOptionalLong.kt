/*
 * Pairs an enabled flag with a nullable Long; getValueOrZero reads absence as 0, so hasValue tells
 * absence apart.
 */
package network

data class FlaggedOptionalLong(private val isEnabled: Boolean, private val value: Long?) {

    fun getValueOrZero(): Long {
        return value ?: 0
    }

    fun hasValue(): Boolean {
        return value != null
    }

    fun isEnabled(): Boolean {
        return isEnabled
    }

    override fun toString(): String {
        return ""
    }
}
