package ru.pelraro.cloud.feature.license

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.d_2
import androidx.work.v_2
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.feature.license.data.LicenseAgreementRepository
import ru.pelraro.cloud.models.webuser.network.SendAgreeResponse
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import vk.team.cloud.logger.facade.CloudLogger

class AgreeSendWork(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val licenseAgreementRepository: LicenseAgreementRepository,
    private val preferencesProvider: Provider<Preferences>,
) : CoroutineWorker(appContext, workerParams) {

    /**
     * Blocks on get() to read this worker's own state. A CANCELLED state and any failure to read
     * the state both end in CancelException. The CANCELLED case is also logged, since it is thrown
     * inside the try.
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
        // Nothing is sent until the license is agreed.
        if (!preferencesProvider.invoke().isLicenseAgreed) {
            Monitoring.reportAgreeWebSendNoLicense()
            return Result.c()
        }
        Monitoring.reportAgreeWebSendLicense()
        return try {
            val sendAgreeResponse: SendAgreeResponse = licenseAgreementRepository.sendAgree()
            // Only status 200 sets isAgreeSent, which stops enqueueWork from scheduling this work
            // again.
            if (sendAgreeResponse.status == 200) {
                preferencesProvider.invoke().setAgreeSent(true)
                Monitoring.reportAgreeWebSuccess()
                Result.c()
            } else {
                Monitoring.reportAgreeWebResultError()
                // A cancelled run leaves through the CancelException branch instead of returning
                // Result.a().
                throwIfCancelled()
                Result.a()
            }
        } catch (e: ExecutionException) {
            CloudLogger.cLogD { "$e" }
            Monitoring.reportAgreeWebErrorRequest()
            Result.a()
        } catch (e: InterruptedException) {
            CloudLogger.cLogD { "$e" }
            Monitoring.reportAgreeWebErrorRequest()
            Result.a()
        } catch (e: CancelException) {
            Result.c()
        }
    }

    companion object {
        @JvmStatic
        fun schedule() {
            enqueueWork()
        }

        fun cancelWork(appContext: Context) {
            // Uses the same unique name as enqueueWork.
            WorkManager.getInstance(appContext).e("AGREE_WORK_NAME")
        }

        private fun buildWorkConstraints(): d_2 = d_2.a_2().c(
            CloudServices.NetworkTypeProvider.getDefaultNetworkType()
        ).b()

        private fun enqueueWork() {
            val preferences = Preferences.getInstance()
            // Schedules only for a logged-in user whose agreement has not been sent yet.
            if (preferences.isUserLoggedIn && !preferences.isAgreeSent) {
                val workRequestBuilder = v_2.a_2(
                    AgreeSendWork::class.java
                ).j(buildWorkConstraints())
                workRequestBuilder.i(
                        BackoffPolicy.EXPONENTIAL,
                        10L,
                        TimeUnit.MINUTES
                )
                if (!preferences.isLicenseAgreed) {
                    workRequestBuilder.m(
                        10L,
                        TimeUnit.MINUTES
                    )
                }
                val build: v_2 = workRequestBuilder.b()
                // KEEP with a fixed unique name leaves any pending request in place, so repeated
                // schedule() calls never queue duplicates.
                WorkManager.getInstance()
                    .a("AGREE_WORK_NAME", ExistingWorkPolicy.KEEP, build)
                    .a()
            }
        }
    }
}
