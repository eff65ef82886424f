/*
 * Background job that sends the user's license agreement to the server until the server accepts
 * it. schedule queues one unique, network-constrained run, and only for a logged-in user whose
 * agreement is not yet marked sent in Preferences. doWork ends at once if the license is not
 * agreed; otherwise it calls the repository and sets the sent flag on status 200. Any other status
 * asks WorkManager for a retry with backoff, unless the work was cancelled, and cancelWork cancels
 * by the same unique name.
 */
package ru.pelraro.cloud.feature.license

import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.work.NetworkTypeProvider
import androidx.work.Constraints
import androidx.work.OneTimeWorkRequest
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.feature.license.data.LicenseAgreementRepository
import ru.pelraro.cloud.models.webuser.network.SendAgreeResponse
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

@HiltWorker
class AgreeSendWork @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val licenseAgreementRepository: LicenseAgreementRepository,
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Blocks on WorkManager's lookup of this work's state. Any exception here, including a failed
     * lookup and the method's own CancelException, is logged and rethrown as CancelException, so
     * both count as cancelled.
     */
    private fun throwIfCancelled() {
        try {
            val workState = WorkManager
                .getInstance(appContext)
                .getWorkInfoById(id)
                .get()
                ?.state
            if (workState == WorkInfo.State.CANCELLED) throw CancelException()
        } catch (e: Exception) {
            CloudLogger.logError(AgreeSendWork::class.java.name) { "$e" }
            throw CancelException()
        }
    }

    override suspend fun doWork(): Result {
        // With no agreement there is nothing to send, and returning success ends this work without
        // a retry.
        if (!preferencesProvider.invoke().isLicenseAgreed) {
            Monitoring.reportAgreeWebSendNoLicense()
            return Result.success()
        }
        Monitoring.reportAgreeWebSendLicense()
        return try {
            val sendAgreeResponse: SendAgreeResponse = licenseAgreementRepository.sendAgree()
            // Only status 200 counts as sent, and the flag stored here makes enqueueWork skip
            // scheduling from then on.
            if (sendAgreeResponse.status == 200) {
                preferencesProvider.invoke().setAgreeSent(true)
                Monitoring.reportAgreeWebSuccess()
                Result.success()
            } else {
                Monitoring.reportAgreeWebResultError()
                // A cancelled run leaves through the CancelException branch instead of returning
                // Result.retry().
                throwIfCancelled()
                Result.retry()
            }
        } catch (e: ExecutionException) {
            CloudLogger.cLogD { "$e" }
            Monitoring.reportAgreeWebErrorRequest()
            Result.failure()
        } catch (e: InterruptedException) {
            CloudLogger.cLogD { "$e" }
            Monitoring.reportAgreeWebErrorRequest()
            Result.failure()
        } catch (e: CancelException) {
            Result.success()
        }
    }

    companion object {
        @JvmStatic
        fun schedule() {
            enqueueWork()
        }

        fun cancelWork(appContext: Context) {
            WorkManager.getInstance(appContext).cancelUniqueWork("AGREE_WORK_NAME")
        }

        private fun buildWorkConstraints(): Constraints = Constraints.Builder().setRequiredNetworkType(
            NetworkTypeProvider.defaultNetworkType
        ).build()

        private fun enqueueWork() {
            val preferences = Preferences.getInstance()
            if (preferences.isUserLoggedIn && !preferences.isAgreeSent) {
                val workRequestBuilder = OneTimeWorkRequest.Builder(
                    AgreeSendWork::class.java
                ).setConstraints(buildWorkConstraints())
                // Exponential backoff starting at 10 minutes makes retries wait about 10, 20, then
                // 40 minutes and so on, up to WorkManager's maximum backoff.
                workRequestBuilder.setBackoffCriteria(
                        BackoffPolicy.EXPONENTIAL,
                        10L,
                        TimeUnit.MINUTES
                )
                // If the license is not yet agreed, the first run waits 10 minutes, and if it is
                // still not agreed then, doWork returns success without sending.
                if (!preferences.isLicenseAgreed) {
                    workRequestBuilder.setInitialDelay(
                        10L,
                        TimeUnit.MINUTES
                    )
                }
                val build: OneTimeWorkRequest = workRequestBuilder.build()
                // KEEP drops this request while work of the same name is queued or running, so
                // repeated schedule calls leave a single job.
                WorkManager.getInstance()
                    .enqueueUniqueWork("AGREE_WORK_NAME", ExistingWorkPolicy.KEEP, build)
                    .result
            }
        }
    }
}
