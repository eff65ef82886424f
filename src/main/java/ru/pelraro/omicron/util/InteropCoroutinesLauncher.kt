package ru.pelraro.omicron.util

import kotlinx.coroutines.future.future
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Future

/**
 * Lets Java callers run a Runnable on a coroutine dispatcher and wait on it as a Future.
 */
object InteropCoroutinesLauncher {
    /**
     * Runs [block] on [dispatcher] and exposes its completion as a [Future].
     */
    @JvmStatic
    fun async(dispatcher: CoroutineDispatcher, block: Runnable): Future<Unit> =
        CoroutineScope(dispatcher).future {
            block.run()
        }
}
