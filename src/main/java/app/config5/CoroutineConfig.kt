/*
 * Bundles two coroutine dispatchers, a string provider and a logger into one holder.
 */
package app.config5

import app.logging8.Logger2
import app.resources2.StringProvider
import kotlinx.coroutines.CoroutineDispatcher

class CoroutineConfig(
    val defaultDispatcher: CoroutineDispatcher,
    val ioDispatcher: CoroutineDispatcher,
    val resources: StringProvider,
    val baseLogger: Logger2
)
