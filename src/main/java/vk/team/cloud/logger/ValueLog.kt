/*
 * Log entry pairing a value string with a key. equals and hashCode rely on just those two fields,
 * and logInfo is a constant-text function outside that comparison.
 */
package vk.team.cloud.logger

public class ValueLog(val value: String, val key: String): CLog() {
    override val logInfo: () -> String = { "" }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueLog) return false

        if (value != other.value) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "KeyValueCLog(value=$value, key=$key)"
    }
}
