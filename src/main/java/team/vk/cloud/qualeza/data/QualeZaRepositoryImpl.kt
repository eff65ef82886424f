/*
 * Checks and clears the safe through two remote data sources, and runs saving files to the safe or
 * restoring them as one-time WorkManager jobs. Starting either job first cancels all work tagged
 * for the opposite job. It then enqueues a unique request whose name is its own tag. Callers
 * follow progress through flows that map WorkManager's WorkInfo lists for a tag to
 * QualeZaOperationState. Both start methods block a thread of the injected dispatcher while
 * waiting on WorkManager's operation futures, and they log failures rather than return them.
 */
package team.vk.cloud.qualeza.data

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import qualeza.mapping.toOperationState

import team.vk.cloud.qualeza.data.model.SafeStatusResultDto
import team.vk.cloud.qualeza.di.QualeZaDependencies
import team.vk.cloud.qualeza.domain.QualeZaRepository
import team.vk.cloud.qualeza.domain.model.QualeZaOperationState
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Both job tags act as the tag on each request and as the unique work name, so cancelling,
 * enqueueing and observing all refer to the same job.
 */
class QualeZaRepositoryImpl(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val workManager: WorkManager,
    private val safeRemoteDataSource: ClearSafeRemoteDataSource,
    private val safeStatusRemoteDataSource: SafeStatusRemoteDataSource,
    private val qualeZaDependencies: QualeZaDependencies,
) : QualeZaRepository {
    override suspend fun getSafeStatus(): SafeStatusResultDto = safeStatusRemoteDataSource.getSafeStatus()

    override suspend fun clearSafe(): Boolean = safeRemoteDataSource.clearSafe()

    override suspend fun restoreFilesFromSafe(): Result<Unit> {
        withContext(coroutineDispatcher) {
            // The result future's get() blocks until the cancellation has been applied or has
            // failed, which is why this runs inside withContext on the injected dispatcher.
            runCatching { workManager.cancelAllWorkByTag(SAVE_TO_SAFE_TAG).result.get() }
                .onFailure { throwable ->
                    currentCoroutineContext().ensureActive()
                    CloudLogger.error(throwable, logTag) { "Cancel save to safe failed" }
                }
            val constraints = createConstraints()
            val workRequest =
                createWorkRequestBuilder(
                    constraintsForRequest = constraints,
                    tag = RESTORE_FROM_SAFE_TAG,
                    workerClass = RestoreFilesFromSafeWorker::class.java,
                )
            runCatching {
                CloudLogger.debug(logTag) { "Start Work for restore from safe" }
                enqueueUniqueWork(workRequest = workRequest, elementTag = RESTORE_FROM_SAFE_TAG)
            }
                .onFailure { throwable ->
                    currentCoroutineContext().ensureActive()
                    CloudLogger.error(throwable, logTag) { "Restore from safe failed" }
                }
        }
        // Success is returned whether or not the cancel or the enqueue step failed, because those
        // failures are caught and only logged.
        return Result.success(Unit)
    }

    override suspend fun getRestoreOperationFlow(): Flow<QualeZaOperationState> =
        observeOperationState(RESTORE_FROM_SAFE_TAG)

    override suspend fun saveFilesToSafe(): Result<Unit> {
        withContext(coroutineDispatcher) {
            runCatching { workManager.cancelAllWorkByTag(RESTORE_FROM_SAFE_TAG).result.get() }
                .onFailure { throwable ->
                    currentCoroutineContext().ensureActive()
                    CloudLogger.error(throwable, logTag) { "Cancel restore from safe failed" }
                }
            val constraints = createConstraints()
            val workRequest =
                createWorkRequestBuilder(
                    constraintsForRequest = constraints,
                    tag = SAVE_TO_SAFE_TAG,
                    workerClass = SaveToSafeWorker::class.java,
                )
            runCatching {
                CloudLogger.debug(logTag) { "Start Work for save to safe" }
                enqueueUniqueWork(workRequest = workRequest, elementTag = SAVE_TO_SAFE_TAG)
            }
                .onFailure { throwable ->
                    currentCoroutineContext().ensureActive()
                    CloudLogger.error(throwable, logTag) { "Cancel restore from safe failed" }
                }
        }
        // This runs after scheduling has been tried, even if the enqueue failed. It is called
        // before the worker has necessarily started, and restoreFilesFromSafe has no matching
        // call.
        qualeZaDependencies.resetQualeZa()
        return Result.success(Unit)
    }

    override suspend fun getSaveOperationFlow(): Flow<QualeZaOperationState> = observeOperationState(SAVE_TO_SAFE_TAG)

    /**
     * Under KEEP, a request whose unique name is still pending or running is dropped, so repeated
     * taps start only one job. get() blocks and throws if the operation fails, and the caller's
     * runCatching catches that.
     */
    private fun enqueueUniqueWork(
        workRequest: OneTimeWorkRequest.Builder,
        elementTag: String,
    ): Operation.State.SUCCESS =
        workManager
            .enqueueUniqueWork(
                elementTag,
                ExistingWorkPolicy.KEEP,
                workRequest.build(),
            )
            .result
            .get()

    private fun createWorkRequestBuilder(
        constraintsForRequest: Constraints,
        tag: String,
        workerClass: Class<out ListenableWorker>,
    ): OneTimeWorkRequest.Builder {
        // Under this out-of-quota policy, the request runs expedited while quota lasts and
        // otherwise runs as ordinary work.
        return OneTimeWorkRequest.Builder(workerClass)
            .setConstraints(constraintsForRequest)
            .addTag(tag)
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
    }

    /**
     * The request needs neither charging nor a network, so no constraint holds it back.
     */
    private fun createConstraints(): Constraints {
        return Constraints.Builder()
            .setRequiresCharging(false)
            .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
            .build()
    }

    private fun observeOperationState(operation: String): Flow<QualeZaOperationState> {
        // Each time the set of work with this tag changes, the flow emits again. Finished work
        // that WorkManager still keeps is included.
        return workManager.getWorkInfosByTagFlow(operation)
            .map { it.toOperationState() }
    }

    /**
     * Only the first WorkInfo is mapped. An empty list, such as when no work has the tag yet,
     * becomes Unknown.
     */
    private fun List<WorkInfo>.toOperationState(): QualeZaOperationState {
        return this.getOrNull(0)?.toOperationState() ?: QualeZaOperationState.Unknown
    }

    private val logTag: String
        get() = QualeZaRepositoryImpl::class.java.simpleName

    private companion object {
        private const val SAVE_TO_SAFE_TAG: String = "save_to_safe_tag"
        private const val RESTORE_FROM_SAFE_TAG: String = "restore_from_safe_tag"
    }
}
