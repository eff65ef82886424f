package timing

import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * Suspends for millis; zero or less still suspends once, giving other coroutines a turn.
 */
suspend fun suspendFor(millis: Long) {
    if (millis > 0) delay(millis) else yield()
}
