/*
 * Error log entry with a deferred message function, a tag and an optional throwable. Equality,
 * hashing and the text form cover all three fields without running the function.
 */
package vk.team.cloud.logger

public class ErrorLog(
    override val logInfo: () -> String,
    val tag: String,
    val throwable: Throwable?
) : CLog() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorLog) return false

        if (logInfo != other.logInfo) return false
        if (tag != other.tag) return false
        if (throwable != other.throwable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = logInfo.hashCode()
        result = 31 * result + tag.hashCode()
        // A null throwable adds 0, so it hashes the same as a throwable whose hashCode is 0.
        result = 31 * result + (throwable?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ErrorCLog(logInfo=$logInfo, tag=$tag, throwable=$throwable)"
    }
}
