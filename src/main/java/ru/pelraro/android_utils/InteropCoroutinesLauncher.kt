/*
 * Lets callers that hold a Runnable start it as a coroutine on a chosen dispatcher.
 */
package ru.pelraro.android_utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal object InteropCoroutinesLauncher {

    fun launch(
        dispatcher: CoroutineDispatcher,
        block: Runnable
    ): Job {
        // Each call builds a new scope with no parent, so only the returned Job can cancel the
        // work.
        return CoroutineScope(dispatcher).launch {
            block.run()
        }
    }
}
