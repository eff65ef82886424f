/*
 * Supplies the dispatcher that CoroutineExecutor builds its scope on.
 */
package executor

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    val dispatcher: CoroutineDispatcher
}
