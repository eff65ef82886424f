/*
 * Counts the calls that match a configured fingerprint and returns true once that count passes the
 * limit. When a regex and an element are both set, the regex on that element is matched instead.
 * The count lives in an atomic field outside data-class equality.
 */
package logfilter

import java.util.concurrent.atomic.AtomicInteger
import log.filter.matchesElement
import log.filter.LogFilter2
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

/** Политика фильтрации, которая разрешает не более N событий для совпавшего отпечатка/подстроки. */
data class LimitFilterPolicy(private val limit: Int, private val fingerPrint: Int, private val findIn: LogElement? = null, private val regex: String? = null) : LogFilter2 {
    private val hits = AtomicInteger(0)
    private val compiledRegex: Regex by lazy {
        Regex(regex ?: "")
    }

    val counter = AtomicInteger(0)
    override fun counter() = counter

    override fun matches(fingerPrint: Int, tag: String, message: String, error: Throwable?): Boolean {
        if (regex == null || regex.isBlank() || findIn == null) {
            if (fingerPrint != this.fingerPrint) return false
        } else if (!matchesElement(compiledRegex, findIn, tag, message, error)) {
            return false
        }
        // With limit 3, matched calls one to three return false, and the fourth call onward
        // returns true.
        return hits.incrementAndGet() > limit
    }
}
