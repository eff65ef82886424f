/*
 * Log filter contract: matches tests an entry by fingerprint and content, and counter may be null.
 */
package log.filter

import java.util.concurrent.atomic.AtomicInteger

public interface LogFilter2 {
    public fun matches(
        fingerPrint: Int,
        tag: String,
        message: String,
        error: Throwable?
    ): Boolean

    public fun counter(): AtomicInteger?
}
