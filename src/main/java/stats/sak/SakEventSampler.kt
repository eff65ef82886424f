/*
 * Filters stat events before sending. Only a SakStatEvent whose event is a TypeAction can pass,
 * and it passes through sampling. Anything else is logged and rejected. setConfig can replace the
 * config at any time.
 */
package stats.sak

import android.util.Log
import app.stat.StatEvent
import app.stat.pipeline.EventFilter
import app.stat.sak.SakStatEvent
import com.vk.stat.sak.scheme.SchemeStatSak.TypeAction

class SakEventSampler : EventFilter {

    /**
     * Volatile makes a config set on one thread visible to accepts on others.
     */
    @Volatile
    internal var sampleConfig: SampleConfig = SampleConfig()

    fun setConfig(config: SampleConfig) {
        sampleConfig = config
    }

    override fun accepts(event: StatEvent, anonymousEvent: Boolean): Boolean {
        if (event is SakStatEvent) {
            val typeAction = event.event
            // A debug stats item takes priority, even when a session item is also set. Next comes
            // a session item. An action with neither is always accepted.
            if (typeAction is TypeAction) {
                typeAction.debugStatsItem?.let {
                    return sampleConfig.isItemSampled(it)
                } ?: typeAction.sessionItem?.let {
                    return sampleConfig.isSessionSampled()
                } ?: run {
                    return true
                }
            }
        }
        Log.w("StatLog:", "Trying to send not allowed event $event")
        return false
    }

    /**
     * Nothing is held back here, so sending is always allowed and there are never filtered events.
     */
    override fun canSend(): Boolean {
        return true
    }

    override fun hasFilteredEvents(): Boolean {
        return false
    }

    override fun clear() {
        /* Do nothing */
    }
}
