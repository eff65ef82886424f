package coroutinesdi

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Supplies the coroutine dispatchers that the dependency graph hands out. */
object CoroutinesDispatchersModule {
    fun providesIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    fun providesDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    fun providesMainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    fun providesMainImmediateDispatcher(): CoroutineDispatcher = Dispatchers.Main.immediate
}
