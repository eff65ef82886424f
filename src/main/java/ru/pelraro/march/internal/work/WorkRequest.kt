/*
 * Describes a WorkManager job for WorkRequestScheduler: worker class, unique id, input data,
 * delays, constraints, repeat and backoff settings. Every property has a public getter and a
 * private setter, so values change only inside this class, chiefly through the nested Builder. The
 * Builder creates the request, sets the worker class and unique id, and then chains input data and
 * initial delay. The enums are mapped to WorkManager types by the scheduler.
 */
package ru.pelraro.march.internal.work

import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ListenableWorker
import java.util.concurrent.TimeUnit

@Suppress("unused")
public class WorkRequest private constructor() {
    public var inputData: Data = Data.EMPTY
        private set
    public var initialDelay: Long = 0
        private set
    public var initialDelayUnit: TimeUnit = TimeUnit.MINUTES
        private set
    public var constraints: List<Constraints> = emptyList()
        private set
    public var uniqueId: String = ""
        private set
    public var existingWorkRule: ExistingWorkRule = ExistingWorkRule.REPLACE
        private set
    public var repeatInterval: Long = 15
        private set
    public var repeatIntervalUnit: TimeUnit = TimeUnit.MINUTES
        private set
    public var flexInterval: Long = 5
        private set
    /**
     * Copies repeatIntervalUnit's value at construction (MINUTES); it does not follow later
     * changes to that field.
     */
    public var flexIntervalUnit: TimeUnit = repeatIntervalUnit
        private set
    public var workerClass: Class<out ListenableWorker> = ListenableWorker::class.java
        private set
    public var backoffPolicy: BackoffPolicy = BackoffPolicy.EXPONENTIAL
        private set
    public var backoffDelay: Long = 15
        private set
    /**
     * Copies flexIntervalUnit's value at construction, so it is also MINUTES by default.
     */
    public var backoffUnit: TimeUnit = flexIntervalUnit
        private set
    /**
     * Chooses between the periodic and one-time paths in WorkRequestScheduler.enqueueWork.
     */
    public var periodic: Boolean = false
        private set
    /**
     * While false, the scheduler skips setBackoffCriteria and WorkManager's default backoff
     * applies.
     */
    public var backoffSet: Boolean = false
        private set


    public class Builder<W : ListenableWorker>(
        workerClass: Class<W>,
        uniqueId: String
    ) {
        /**
         * Created with the Builder, so callers read it directly after chaining the setters.
         */
        public val request: WorkRequest = WorkRequest()

        init {
            request.workerClass = workerClass
            request.uniqueId = uniqueId
        }

        public fun setInputData(inputData: Data): Builder<W> {
            request.inputData = inputData
            return this
        }

        public fun setInitialDelay(delay: Long, unit: TimeUnit): Builder<W> {
            request.initialDelay = delay
            request.initialDelayUnit = unit
            return this
        }
    }

    public companion object;

    public enum class Constraints {
        NETWORK,
        NOT_LOW_BATTERY,
        CHARGING,
        IDLE,
        NOT_LOW_STORAGE
    }

    public enum class ExistingWorkRule {
        KEEP,
        REPLACE,
        APPEND,
        APPEND_OR_REPLACE
    }
}
