/*
 * Decides whether the user has unlimited autoupload, answering from the stored flag while it is
 * fresh and otherwise refreshing it through UnlimitedUploadUserParamRepository. The stored flag
 * and the time of the last request come from Preferences. Freshness is judged against a refresh
 * rate taken from RemoteParams and the current time from TimeProvider. A refresh that returns null
 * is reported and turned into an unsuccessful result, while a non-null refresh supplies the new
 * flag.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain

import java.util.concurrent.TimeUnit

import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.android_utils.time.TimeProvider

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import javax.inject.Inject

class CheckUserHasUnlimitedUploadInteractorImpl @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val timeProvider: TimeProvider,
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository
) : CheckUserHasUnlimitedUploadInteractor {

    override suspend operator fun invoke(): HasUnlimAutouploadResult {
        with(preferencesProvider.get()) {
            val hasUnlimitedUpload = isUnlimitedUpload()
            val lastGetUserParamsTime = getUnlimitedUploadRequestTime()
            val userParamsRefreshRate = remoteParamsProvider.get().userParamsRefreshRate()

            // Cached value is still fresh: the refresh rate is given in seconds
            if (TimeUnit.SECONDS.toMillis(userParamsRefreshRate) + lastGetUserParamsTime > timeProvider.currentTimeMillis) {
                // With a rate of 3600 and a last request at time t ms, the stored flag is returned
                // until t + 3,600,000 ms.
                return HasUnlimAutouploadResult(isSuccess = true, hasUnlimAutoupload = hasUnlimitedUpload)
            } else {
                val result = unlimitedUploadUserParamRepository.updateUnlimitedUploadUserParam(
                    source = "CheckUserHasUnlimitedUploadInteractor"
                )
                // A null result is the only failure case, and hasUnlimAutoupload keeps its default
                // of false there.
                return if (result == null) {
                    report(namedWithDefaults("settings_check_unlimited_autoupload_failed"))
                    HasUnlimAutouploadResult(isSuccess = false)
                } else {
                    HasUnlimAutouploadResult(isSuccess = true, hasUnlimAutoupload = result.hasUnlimitedUpload)
                }
            }
        }
    }

    companion object

}
