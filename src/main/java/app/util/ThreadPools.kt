/*
 * Supplies the kit's executors: an io pool of 32 threads, a computation pool sized from the
 * processor count, a single-thread low-priority pool, and single-thread pools built on demand by
 * c. The three shared pools are created lazily on first access, so no threads exist until a getter
 * is called. getExecutor hands out the io pool.
 */
package app.util

import com.vk.superapp.core.SuperappConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class ThreadPools : SuperappConfig.ExecutorProvider {
    private val computationPool: ExecutorService by lazy {
        createComputationPool()
    }
    private val ioPool: ExecutorService by lazy {
        createIoPool()
    }
    /**
     * Built through c with a keep-alive of 0, so its one thread is never allowed to time out once
     * started.
     */
    private val lowPriorityPool: ExecutorService by lazy {
        createLowPriorityPool(this)
    }

    fun a(): ExecutorService = ioPool

    fun b(): ExecutorService = lowPriorityPool

    fun c(
        threadName: String,
        priorityValue: Int,
        keepAliveTimeMs: Long
    ): ExecutorService {
        // Core and maximum size are both 1 and the queue is unbounded, so tasks run one at a time
        // in submission order and wait in the queue instead of being rejected for lack of room.
        return ThreadPoolExecutor(
            1,
            1,
            keepAliveTimeMs,
            TimeUnit.MILLISECONDS,
            LinkedBlockingQueue()
        ) { r ->
            newNamedThread(threadName, priorityValue, r)
        }.apply {
            // allowCoreThreadTimeOut(true) throws IllegalArgumentException when keep-alive is 0,
            // hence the check. With a positive value the idle thread ends after that many
            // milliseconds.
            if (keepAliveTimeMs != 0L) {
                allowCoreThreadTimeOut(true)
            }
        }
    }

    fun d(): ExecutorService = computationPool

    // The general executor the kit asks for: the io pool.
    override fun getExecutor(): ExecutorService = a()

    companion object {
        private fun createIoPool(): ExecutorService {
            return Executors.newFixedThreadPool(IO_POOL_MAX_THREADS) { newIoThread(it) }
        }

        private fun newIoThread(r: Runnable): Thread {
            // Every io thread gets the same name, with no counter appended.
            return Thread(r, "SAK_io_")
        }

        private fun createComputationPool(): ExecutorService {
            // Two threads per processor minus one: 4 processors give 7 threads, and 1 processor
            // gives 1.
            return Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 - 1) {
                newComputationThread(it)
            }
        }

        private fun newComputationThread(r: Runnable): Thread {
            return Thread(r, "SAK_computation_")
        }

        private fun createLowPriorityPool(pools: ThreadPools): ExecutorService {
            return pools.c("SAK_low_prority", Thread.MIN_PRIORITY, 0L)
        }

        private fun newNamedThread(
            name: String,
            priority: Int,
            runnable: Runnable
        ): Thread {
            return Thread(runnable, name).apply {
                this.priority = priority
            }
        }

        private const val IO_POOL_MAX_THREADS = 32
    }
}
