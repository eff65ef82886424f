package coroutinesdi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** Supplies a long-lived scope on the given dispatcher; one failed child does not cancel the rest. */
object CoroutinesScopesModule {
    fun providesCoroutineScope(dispatcher: CoroutineDispatcher): CoroutineScope =
        CoroutineScope(SupervisorJob() + dispatcher)
}
