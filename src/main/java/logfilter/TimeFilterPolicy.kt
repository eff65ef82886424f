package logfilter

import java.time.Clock
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import log.filter.matchesElement
import log.filter.LogFilter2
import vk.team.cloud.logger.logpreprocessing.filterpolicy.LogElement

/**
 * Фильтр логов, который пропускает указанный период времени
 */
data class TimeFilterPolicy(private val timeMillis: Long, private val fingerPrint: Int, private val findIn: LogElement? = null,
                       private val regex: String? = null, private val clock: Clock = Clock.systemUTC()) : LogFilter2 {
    val counter: AtomicInteger = AtomicInteger(0)
    override fun counter() = counter
    private val compiledRegex: Regex by lazy {
        Regex(regex ?: "")
    }
    /**
     * It starts at 0, so the first match always passes.
     */
    private var nextAllowed = AtomicLong(0L)

    override fun matches(fingerPrint: Int, tag: String, message: String, error: Throwable?): Boolean {
        // Matching uses the fingerprint unless both a non-blank regex and findIn are given.
        if (regex == null || regex.isBlank() || findIn == null) {
            if (fingerPrint != this.fingerPrint) return false
        } else if (!matchesElement(compiledRegex, findIn, tag, message, error)) {
            return false
        }
        val now = clock.millis()
        // Matches inside the window return true, which means they are filtered.
        val allowed = nextAllowed.get()
        if (now < allowed) return true
        // A match that passes opens a new window. With timeMillis 1000 and a pass at 5000, matches
        // before 6000 are dropped.
        // Only one concurrent caller can open the window; the others are filtered.
        return !nextAllowed.compareAndSet(allowed, now + timeMillis)
    }
}
