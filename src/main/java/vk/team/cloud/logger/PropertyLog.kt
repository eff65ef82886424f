/*
 * Log entry pairing a property string with a key. Equality and hashing use only those two fields
 * and leave out logInfo, whose function always returns the same constant text.
 */
package vk.team.cloud.logger

public class PropertyLog(val property: String, val key: String): CLog() {
    override val logInfo: () -> String = { "" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PropertyLog) return false

        if (property != other.property) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = property.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyPropertyCLog(property=$property, key=$key)"
    }
}
