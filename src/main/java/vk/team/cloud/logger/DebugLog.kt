/*
 * Debug log entry holding a deferred message function and a tag, with equality and hashing over
 * both fields.
 */
package vk.team.cloud.logger

public class DebugLog(
    override val logInfo: () -> String,
    val tag: String
) : CLog() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugLog) return false

        // Compares the function objects without invoking them, so the message text is never built
        // here.
        if (logInfo != other.logInfo) return false
        if (tag != other.tag) return false

        return true
    }

    override fun hashCode(): Int {
        var result = logInfo.hashCode()
        result = 31 * result + tag.hashCode()
        return result
    }

    override fun toString(): String {
        return "DebugCLog(logInfo=$logInfo, tag=$tag)"
    }
}
