/*
 * Coroutine scope for analytics work on a given dispatcher, built on a supervisor job.
 */
package coroutines.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class AnalyticsLogger(
    dispatcher: CoroutineDispatcher,
) : CoroutineScope {

    /**
     * Built once, so every coroutine launched here shares one supervisor job and a failed child
     * does not cancel its siblings.
     */
    private val context = SupervisorJob() + dispatcher

    override val coroutineContext: CoroutineContext
        get() = context
}
