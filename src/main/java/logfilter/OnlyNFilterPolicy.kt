/*
 * Returns false for every N-th call that matches the fingerprint, or the regex on the chosen
 * element when both are set, and true for the other matches. Non-matching calls return false.
 */
package logfilter

import java.util.concurrent.atomic.AtomicInteger
import log.filter.matchesElement
import log.filter.LogFilter2
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

/** Пропускает только каждый N-й совпавший лог. */
data class OnlyNFilterPolicy(private val onlyNLog: Int, private val fingerPrint: Int, private val findIn: LogElement? = null, private val regex: String? = null) : LogFilter2 {
    private val hits = AtomicInteger(0)
    val counter = AtomicInteger(0)
    override fun counter() = counter
    private val compiledRegex: Regex by lazy {
        Regex(regex ?: "")
    }

    override fun matches(fingerPrint: Int, tag: String, message: String, error: Throwable?): Boolean {
        if (regex == null || regex.isBlank() || findIn == null) {
            if (fingerPrint != this.fingerPrint) return false
        } else if (!matchesElement(compiledRegex, findIn, tag, message, error)) {
            return false
        }
        // With onlyNLog 3, matched calls 3, 6 and 9 return false. An onlyNLog of 0 makes % throw
        // ArithmeticException.
        return (hits.incrementAndGet() % onlyNLog != 0)
    }
}
