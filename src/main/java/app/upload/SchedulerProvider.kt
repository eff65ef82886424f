/*
 * Returns RxJava's shared io and computation schedulers from one object.
 */
package app.upload

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object SchedulerProvider {
    fun getIoScheduler(): Scheduler {
        return Schedulers.io()
    }

    fun getComputationScheduler(): Scheduler {
        return Schedulers.computation()
    }
}
