/*
 * Turns WorkRequest descriptions into WorkManager jobs. enqueueWork routes on the periodic flag to
 * a one-time or periodic builder. Both paths build constraints from the request's list, copy the
 * input data, add backoff when flagged, and map ExistingWorkRule to WorkManager's policy before
 * enqueuing under uniqueId. cancelWork cancels by that same unique name, and the NETWORK
 * constraint's network type comes from an injected NetworkTypeProvider, CONNECTED by default.
 */
package ru.pelraro.march.internal.work

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import work.params.NetworkTypeProvider
import work.params.WorkScheduler

/**
 * JvmOverloads gives Java callers a constructor taking only the WorkManager, which uses the
 * CONNECTED provider.
 */
@Suppress("unused")
public class WorkRequestScheduler @JvmOverloads internal constructor(
    private val workManager: WorkManager,
    private val networkRequirementManager: NetworkTypeProvider = object : NetworkTypeProvider { override fun getNetworkType() = NetworkType.CONNECTED }
) : WorkScheduler {

    // Starts from an unconstrained builder. Each listed constraint switches one requirement on, a
    // duplicate just sets it again, and an empty list yields no constraints.
    private fun buildConstraints(workConstraints: List<WorkRequest.Constraints>): Constraints {
        val builder = Constraints.Builder()
        workConstraints.forEach {
            when (it) {
                // The provider is asked for the network type on every build, not once per
                // scheduler.
                WorkRequest.Constraints.NETWORK -> builder.setRequiredNetworkType(networkRequirementManager.getNetworkType())
                WorkRequest.Constraints.NOT_LOW_BATTERY -> builder.setRequiresBatteryNotLow(true)
                WorkRequest.Constraints.CHARGING -> builder.setRequiresCharging(true)
                WorkRequest.Constraints.IDLE -> builder.setRequiresDeviceIdle(true)
                WorkRequest.Constraints.NOT_LOW_STORAGE -> builder.setRequiresStorageNotLow(true)
            }
        }
        return builder.build()
    }

    private fun enqueueOneTimeWork(workRequest: WorkRequest) {
        val builder = OneTimeWorkRequest.Builder(workRequest.workerClass)
            .setConstraints(buildConstraints(workRequest.constraints))
            .setInputData(workRequest.inputData)
        // Delay is applied only when positive; zero or negative leaves the start immediate.
        if (workRequest.initialDelay > 0) {
            with(workRequest) {
                builder.setInitialDelay(initialDelay, initialDelayUnit)
            }
        }
        if (workRequest.backoffSet) {
            with(workRequest) {
                builder.setBackoffCriteria(backoffPolicy, backoffDelay, backoffUnit)
            }
        }
        val existingWorkPolicy = when (workRequest.existingWorkRule) {
            WorkRequest.ExistingWorkRule.KEEP -> ExistingWorkPolicy.KEEP
            WorkRequest.ExistingWorkRule.REPLACE -> ExistingWorkPolicy.REPLACE
            WorkRequest.ExistingWorkRule.APPEND -> ExistingWorkPolicy.APPEND
            WorkRequest.ExistingWorkRule.APPEND_OR_REPLACE -> ExistingWorkPolicy.APPEND_OR_REPLACE
        }
        // For an existing job with the same uniqueId, KEEP leaves it, REPLACE cancels it, and
        // APPEND chains the new work after it.
        workManager.enqueueUniqueWork(workRequest.uniqueId, existingWorkPolicy, builder.build())
    }

    private fun enqueuePeriodicWork(workRequest: WorkRequest) {
        // Periodic jobs always get the request's initial delay, even zero. With the defaults the
        // job repeats every 15 minutes in a 5-minute flex window.
        val builder = PeriodicWorkRequest.Builder(
            workRequest.workerClass,
            workRequest.repeatInterval,
            workRequest.repeatIntervalUnit,
            workRequest.flexInterval,
            workRequest.flexIntervalUnit
        )
            .setInitialDelay(workRequest.initialDelay, workRequest.initialDelayUnit)
            .setConstraints(buildConstraints(workRequest.constraints))
            .setInputData(workRequest.inputData)
        if (workRequest.backoffSet) {
            with(workRequest) {
                builder.setBackoffCriteria(backoffPolicy, backoffDelay, backoffUnit)
            }
        }
        // Periodic policy is only KEEP or REPLACE here, so APPEND and APPEND_OR_REPLACE fall back
        // to REPLACE.
        val existingWorkPolicy = when (workRequest.existingWorkRule) {
            WorkRequest.ExistingWorkRule.KEEP -> ExistingPeriodicWorkPolicy.KEEP
            WorkRequest.ExistingWorkRule.REPLACE -> ExistingPeriodicWorkPolicy.REPLACE
            else -> ExistingPeriodicWorkPolicy.REPLACE
        }
        workManager.enqueueUniquePeriodicWork(workRequest.uniqueId, existingWorkPolicy, builder.build())
    }

    override fun cancelWork(workId: String) {
        // Cancels by unique name, so workId must equal the uniqueId used when enqueuing.
        workManager.cancelUniqueWork(workId)
    }

    override fun enqueueWork(workRequest: WorkRequest) {
        if (workRequest.periodic) {
            enqueuePeriodicWork(workRequest)
        } else {
            enqueueOneTimeWork(workRequest)
        }
    }
}
