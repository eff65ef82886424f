/*
 * Builds the analytics event for a detected bundle downgrade, carrying whether a strategy existed,
 * its result and an optional error cause, all set through an optional configure block at
 * construction.
 */
package ru.pelraro.synolio.runtime.bundle.cache

import ru.pelraro.synolio.analytics.AnalyticsEvent
import ru.pelraro.synolio.analytics.named

class BundleDowngradeDetectedEvent(
    configure: (BundleDowngradeDetectedEvent.() -> Unit)? = null,
) : AnalyticsEvent("bundle_downgrade_detected") {

    var hasStrategy: Boolean by named("has_strategy")

    var strategyResult: String by named("strategy_result")

    var errorCause: String? by named("error_cause")

    init {
        // Runs after the delegated properties above are initialized, because it comes after them
        // in the class body, so the block can assign them safely.
        configure?.invoke(this)
    }

    companion object {
        const val EVENT_NAME = "bundle_downgrade_detected"

        const val STRATEGY_RESULT_SUCCESS = "success"

        const val STRATEGY_RESULT_FAILED = "failed"

        const val STRATEGY_RESULT_NO_STRATEGY = "no_strategy"
    }

}
