/*
 * Carries a ThumbLoadTracker in a coroutine context, where it is found by its companion Key.
 */
package prilarex

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class TrackerContextElement(val tracker: ThumbLoadTracker): AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<TrackerContextElement>
}
