/*
 * Info log entry with a deferred message function and a tag. Two entries are equal only when both
 * the tag and the function object match.
 */
package vk.team.cloud.logger

public class InfoLog(
    override val logInfo: () -> String,
    val tag: String
) : CLog() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoLog) return false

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
        return "InfoCLog(logInfo=$logInfo, tag=$tag)"
    }
}
