/*
 * Decides which statistics events may be sent, based on the event kind, a whitelist of product
 * event types and time-based blocks. accepts() applies a narrow fixed allowance to anonymous
 * events and the full isAllowedEvent() rules to all others. canSend() and the throttle checks read
 * deadlines that clear() resets to zero, where zero means no block.
 */
package app.stat.pipeline

import android.util.Log
import app.stat.BenchmarkStatEvent
import app.stat.StatDevNullEvent
import app.stat.ProductStatEvent
import app.stat.StatEvent
import app.stat.clock.Clock
import app.stat.isImportantBenchmark
import com.vk.core.util.CoreLazy
import com.vk.stat.SamplingFilter
import java.util.Locale

/**
 * Filters incoming events by type and throttles density of those events
 */
public open class StatFilter constructor(
    filteredEvents: MutableList<String> = mutableListOf(),
) : EventFilter {

    /**
     * Holds the lowercased product event type names that are allowed to pass. An empty set lets
     * every product event type through.
     */
    private val filteredEvents: MutableSet<String> = HashSet()

    private var disabled = false
    private var blockedUntilMs: Long = 0
    private var navBlockedUntilMs: Long = 0
    private var pendingMs: Long = 0

    private val clock: Clock = Clock()
    private var statsFilter: SamplingFilter = SamplingFilter(enabled = false)

    /**
     * The constructor list is copied into a set, so duplicates collapse. clear() resets only the
     * deadlines, not this set or disabled.
     */
    init {
        clear()
        this.filteredEvents.addAll(filteredEvents)
    }

    override fun canSend(): Boolean {
        return !isThrottled()
    }

    override fun accepts(event: StatEvent, anonymousEvent: Boolean): Boolean {
        if (anonymousEvent) {
            // Anonymous events pass only as product events, as benchmarks of the isOpenWithUrl,
            // isInstallReferrer, isAppStarts or isFeedLoadingTimeline kinds, or as dev-null events
            // whose key is in defaultEvents. The whitelist and throttles are not consulted for
            // them.
            if (event !is ProductStatEvent &&
                (event !is BenchmarkStatEvent ||
                        !event.isOpenWithUrl() &&
                        !event.isInstallReferrer() &&
                        !event.isAppStarts() &&
                        !event.isFeedLoadingTimeline()) &&
                (event !is StatDevNullEvent || !defaultEvents.contains(event.getEvent().key))
            ) {
                Log.w("StatLog:", "Trying to send not allowed anonymous event $event")
                return false
            }
        } else if (!isAllowedEvent(event)) {
            return false
        }
        return true
    }

    override fun hasFilteredEvents(): Boolean {
        return filteredEvents.isNotEmpty()
    }

    override fun clear() {
        blockedUntilMs = 0
        navBlockedUntilMs = 0
        pendingMs = 0
    }

    ///////
    // Events verification

    protected fun isAllowedEvent(event: StatEvent): Boolean {
        // Important benchmarks are checked first, so they pass before any kind-specific throttle
        // applies.
        if (event is BenchmarkStatEvent && event.isImportantBenchmark()) {
            return true
        }
        if (event is ProductStatEvent) {
            // Locale.US keeps lowercasing independent of the device locale, so type names match
            // the set entries. A product event outside a non-empty set falls through to the
            // benchmark check below and is rejected.
            val isAllowed = filteredEvents.isEmpty() || filteredEvents.contains(
                event.getType().name.lowercase(Locale.US)
            )
            if (isAllowed) {
                return true
            }
        }
        if (event is StatDevNullEvent) {
            // Dev-null events are decided only by the sampling filter.
            return statsFilter.shouldSample(event)
        }
        if (event !is BenchmarkStatEvent) {
            return false
        } else if (event.isNetworkCommon()) {
            return isThrottled()
        } else if (event.isNetworkAudioItem()) {
            return isNavRestricted()
        } else if (event.isNetworkImagesItem()) {
            return isNavThrottled()
        } else if (event.isImMessagingRecognition()) {
            return true
        } else if (event.isFeedLoadingTimeline()) {
            return true
        } else if (event.isPostingTimeline()) {
            return true
        } else if (event.isMarusiaPerformance()) {
            return true
        } else if (event.isNetworkAudioStall()) {
            return true
        } else if (event.isAudioInputLagItem()) {
            return true
        }
        return false
    }

    public fun isNavRestricted(): Boolean {
        return false
    }

    public fun isNavThrottled(): Boolean {
        if (disabled) {
            return true
        }
        // A deadline that has passed is reset to zero, so later calls skip the clock until a new
        // block is set.
        if (!isZero(navBlockedUntilMs)) {
            if (clock.now() < navBlockedUntilMs) {
                return true
            }
            navBlockedUntilMs = 0
        }
        return false
    }

    /**
     * Uses the same deadline logic as isNavThrottled, but for blockedUntilMs. canSend() is its
     * negation.
     */
    public fun isThrottled(): Boolean {
        if (disabled) {
            return true
        }
        if (!isZero(blockedUntilMs)) {
            if (clock.now() < blockedUntilMs) {
                return true
            }
            blockedUntilMs = 0
        }
        return false
    }

    companion object StatFilterDefaults {

        /**
         * Holds the dev-null event keys allowed for anonymous sending. The set is built on the
         * first read of defaultEvents.
         */
        private val lazyDefaultEvents: Lazy<Set<String>> = CoreLazy {
            setOf(
                "app_starts_perf_common",
                "app_starts_perf_net",
                "app_starts_perf_ftr",
                "energy_consumption",
                "memory_leaks",
                "on_low_memory",
                "application_exit_info",
                "out_of_memory"
            )
        }

        private val defaultEvents: Set<String>
            get() = lazyDefaultEvents.value

        /**
         * Zero is the value that clear() stores to mean no deadline.
         */
        fun isZero(value: Long) = 0L == value
    }
}
