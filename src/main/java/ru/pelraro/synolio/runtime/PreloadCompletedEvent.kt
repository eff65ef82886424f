/*
 * Analytics event named preload_completed that carries requested, preloaded and duration values,
 * which are stored in the event itself; an optional configure block runs once at construction.
 */
package ru.pelraro.synolio.runtime

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.getValue
import ru.pelraro.synolio.analytics.setValue

class PreloadCompletedEvent(configure: (PreloadCompletedEvent.() -> Unit)? = null) : AnalyticsEvent(
    EVENT_NAME
) {
    companion object {
        const val EVENT_NAME = "preload_completed"
    }

    /**
     * With no arguments it passes an empty configure block, so nothing is set at construction.
     */
    constructor() : this({})

    init {
        configure?.invoke(this)
    }

    // Values are stored in the event itself
    var requested: Int by this

    var preloaded: Int by this

    var duration: Long by this
}
