/*
 * Fetches the user's storage quota, caches it in preferences and broadcasts it. A remote
 * configuration flag chooses the source: either the quota repository, or the older QuotaRequest
 * through runRequest. In both cases the used and total values are saved and then published as
 * RangeChanged. Any exception is logged and published as DeleteFailed instead. The total-calls
 * analytics counter is bumped after either outcome.
 */
package ru.pelraro.cloud.service.network.tasks

import android.content.Context
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.net.cloudapi.api2.QuotaRequest
import ru.pelraro.cloud.net.exceptions.CancelException
import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DeleteFailed
import ru.pelraro.cloud.service.events.RangeChanged
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

class GetQuotaTask(
    context: Context,
    userAgentProvider: UserAgentProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val userQuotaRepository: UserQuotaRepository
) : NetworkTask(context, userAgentProvider) {
    @Throws(CancelException::class)
    override fun execute() {
        try {
            val preferences = Preferences.getInstance()
            // The flag is read on every execute, so a configuration change takes effect on the
            // next run.
            val isNewQuotaEnabled = remoteParamsProvider.invoke().isUserQuotaEnabled()

            if (isNewQuotaEnabled) {
                // runBlocking blocks the thread running execute until the suspend call returns,
                // which keeps execute synchronous.
                val newUserQuota = runBlocking {
                    userQuotaRepository.getUserQuota()
                }

                // saveQuota takes used first and total second, while sendSuccess takes total first
                // and used second. Both branches keep these orders.
                preferences.saveQuota(
                    newUserQuota.usedSpace.total.toUInteger64(),
                    newUserQuota.totalSpace.toUInteger64()
                )

                sendSuccess(newUserQuota.totalSpace, newUserQuota.usedSpace.total)
            } else {
                val oldUserQuota = runRequest { QuotaRequest(userAgentProvider).execute() }

                preferences.saveQuota(
                    oldUserQuota.usedSpace,
                    oldUserQuota.totalSpace
                )

                // Values are converted to Long for the event, while preferences receive the
                // UInteger64 values unchanged.
                sendSuccess(oldUserQuota.totalSpace.toLong(), oldUserQuota.usedSpace.toLong())
            }
        } catch (e: Exception) {
            CloudLogger.logError { e.toString() }
            sendFailure(e)
        }

        // This sits outside the try, so it runs after a success and after a caught Exception. It
        // does not run if a Throwable that is not an Exception escapes.
        Analytics.getInstance().trackTotalCalls()
    }

    private fun sendFailure(e: Exception) {
        AppEventsController.publish(DeleteFailed(e))

        logCrV("sendFail " + e)
        logCrV(e)
    }

    /**
     * Wraps the repository's Long values in UInteger64 to match the preferences call used by the
     * other branch.
     */
    private fun Long.toUInteger64() = UInteger64(this)

    fun sendSuccess(totalSize: Long, usedSize: Long) {
        AppEventsController.publish(RangeChanged(totalSize, usedSize))

        logCrV("sendSuccess")
    }
}
