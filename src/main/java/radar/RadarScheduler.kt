/*
 * Runs radar requests on one shared fixed-size pool. Its size and queue capacity are read from
 * remote params only once, when the object is first used. completeIfDisabled can skip a request
 * entirely, and subscribeOnRadar moves a request's subscription onto the pool.
 */
package radar

import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import executor.BoundedThreadPool
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit
import location.LocationTracker
import ru.pelraro.cloud.analytics.radar.RadarDispatcher
import ru.pelraro.cloud.utils.RemoteParamsHelper
import vk.team.cloud.logger.facade.CloudLogger

object RadarScheduler {
    private val poolSize = RemoteParamsHelper.getMinCount()
    private val queueCapacity = RemoteParamsHelper.getDefaultCount()

    /**
     * poolSize fills both of the first two sizes, and the deque is capped at queueCapacity.
     */
    private val scheduler: Scheduler = Schedulers.from(
        BoundedThreadPool(
            poolSize, poolSize,
            0L, TimeUnit.MILLISECONDS,
            LinkedBlockingDeque(queueCapacity),
            NamedThreadFactory("radarQueue"),
            RadarDispatcher.RejectionHandler()
        )
    )

    fun subscribeOnRadar(request: Completable): Completable =
        request.subscribeOn(scheduler)

    fun submit(request: Completable) {
        request.q { logError(it) }.B().E()
    }

    fun completeIfDisabled(request: Completable): Completable {
        return if (LocationTracker.isDisabled()) {
            // The request is never subscribed while location tracking is disabled.
            Completable.complete()
        } else {
            request
        }
    }

    private fun logError(e: Throwable) {
        // Logs only the throwable's toString, at debug level.
        CloudLogger.logDebug(this::class.java.name) { e.toString() }
    }
}
