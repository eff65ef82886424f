/*
 * Maps each requested class to a resolver that the register methods fill and locate reads. Eager
 * entries hold a ready instance, lazy ones build it on first resolve, and async ones start
 * building on a background executor as soon as they are registered. locate wraps resolver failures
 * in a logged LocateException, unless one was already thrown.
 */
package ru.pelraro.locator

import ru.pelraro.locator.Locator.Initializer
import ru.pelraro.locator.Locator.Locatable
import ru.pelraro.util.log.Log
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class DefaultLocator : Locator() {
    /**
     * Registering the same class again replaces its entry; 96 is only the initial capacity.
     */
    private val locatables: ConcurrentHashMap<Class<*>, Locatable<*>> = ConcurrentHashMap(96)

    override fun <T> locate(clazz: Class<T>): T {
        // An unregistered class fails here, before the try, so it surfaces as a plain
        // IllegalStateException and is not logged.
        val locatable = locatables[clazz] ?: error("Can't find locatable for ${clazz.name}")
        return try {
            @Suppress("UNCHECKED_CAST")
            locatable.resolve() as T
        } catch (exception: LocateException) {
            // Rethrown unchanged, so a LocateException from a nested locate inside an initializer
            // is not wrapped or logged a second time.
            throw exception
        } catch (exception: Exception) {
            Log.getLog("Locator").e("Failed to locate ${clazz.name}", exception)
            throw LocateException("Failed to locate ${clazz.name}", exception)
        }
    }

    override fun <T, I : T> register(clazz: Class<T>, impl: I) {
        locatables[clazz] = EagerLocatable(impl)
    }

    override fun <T, I : T> registerAsync(clazz: Class<T>, initializer: Initializer<I>) {
        locatables[clazz] = AsyncLocatable(initializer)
    }

    override fun <T, I : T> registerLazy(clazz: Class<T>, initializer: Initializer<I>) {
        locatables[clazz] = LazyLocatable(initializer)
    }

    @JvmInline
    private value class EagerLocatable<T>(private val instance: T) : Locatable<T> {
        override fun resolve(): T = checkNotNull(instance)
    }

    private class LazyLocatable<T>(initializable: Initializer<T>) : Locatable<T> {
        /**
         * The default lazy is synchronized, so initialize runs at most once when it succeeds; if
         * it throws, the next resolve tries again.
         */
        private val instance by lazy { checkNotNull(initializable.initialize()) }
        override fun resolve(): T = instance
    }


    private class AsyncLocatable<T>(initializable: Initializer<T>) : Locatable<T> {
        private val future = CompletableFuture.supplyAsync(
            { initializable.initialize() }, BD.Pool.executor())

        override fun resolve(): T {
            return try {
                awaitResult()
            } catch (exp: ExecutionException) {
                // Unwraps the failure from get or join, so the initializer's own exception is what
                // reaches locate.
                throw exp.cause ?: exp
            } catch (exp: CompletionException) {
                throw exp.cause ?: exp
            }
        }

        // Waits up to TIMEOUT_MILLIS, logs the timeout and then blocks until the result is ready.
        private fun awaitResult(): T {
            val deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(TIMEOUT_MILLIS)
            var interrupted = false
            try {
                while (true) {
                    try {
                        val remaining = deadline - System.nanoTime()
                        // remaining is recomputed on each pass, so after an interrupt at 2 s the
                        // next get waits only about 3 s of the 5 s budget.
                        return future.get(remaining, TimeUnit.NANOSECONDS)
                    } catch (exp: InterruptedException) {
                        interrupted = true
                    } catch (exp: TimeoutException) {
                        // On timeout the error is logged from another task and the loop ends; join
                        // then blocks with no limit.
                        scheduleTimeoutLog(exp)
                        break
                    }
                }
                return future.join()
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        private fun scheduleTimeoutLog(exp: TimeoutException) {
            BD.Pool.executor().execute {
                logTimeout(exp)
            }
        }

        companion object {
            private const val TIMEOUT_MILLIS = 5_000L

            private fun logTimeout(exp: TimeoutException) {
                Log.getLog("Locator").e("Async init is not ready in $TIMEOUT_MILLIS ms", exp)
            }
        }
    }
}
