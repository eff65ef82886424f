/*
 * Holds one shared set of coroutine dispatchers, reached through getInstance; open members and a
 * protected constructor let a subclass supply other dispatchers.
 */
package ru.pelraro.appmetricstracker.internal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class AppDispatchers protected constructor() {
    open val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    open val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * A parallelism of one runs this dispatcher's tasks one at a time on IO threads.
     */
    open val limitedIoDispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    companion object {
        private val instance: AppDispatchers = AppDispatchers()

        @JvmStatic
        fun getInstance() = instance
    }
}
