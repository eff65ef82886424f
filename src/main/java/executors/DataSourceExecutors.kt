package executors

import com.facebook.common.executors.CallerThreadExecutor
import java.util.concurrent.Executor

/** Executors for Fresco data-source subscribers. */
object DataSourceExecutors {

    /**
     * Runs subscriber callbacks on the thread that delivers the result (as the thumb pre-cacher
     * and download task subscribe); callers move view work to their own scope.
     */
    fun callbackExecutor(): Executor = CallerThreadExecutor.getInstance()
}
