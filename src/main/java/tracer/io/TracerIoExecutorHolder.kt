/*
 * Provides the I/O executor for tracing work, using the configured executor when one is given and
 * otherwise a cached thread pool created for this holder.
 */
package tracer.io

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

import ru.ok.tracer.lite.TracerLite

internal class TracerIoExecutorHolder(
    configIoExecutor: Executor?,
    libraryPackageName: String,
) {

    companion object {

        private fun createExecutor(libraryPackageName: String): Executor {
            val atomicTid = AtomicInteger(0)
            return Executors.newCachedThreadPool { runnable ->
                val tid = atomicTid.getAndIncrement()
                // Threads get names like tracer-io-<package>-0, then -1, counting from zero within
                // each pool.
                Thread(runnable, "tracer-io-$libraryPackageName-$tid")
            }
        }

        fun from(tracer: TracerLite): TracerIoExecutorHolder =
            tracer.executorHolder
    }

    /**
     * Chosen once, at construction.
     */
    val executor: Executor = configIoExecutor
        ?: createExecutor(libraryPackageName)

}
