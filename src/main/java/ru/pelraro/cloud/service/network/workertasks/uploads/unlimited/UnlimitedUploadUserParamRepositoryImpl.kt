/*
 * Keeps the unlimited-upload flag in Preferences and refreshes it from UserInfoRepository. A
 * non-forced refresh is throttled by the last request time stored in Preferences and by an
 * interval in seconds from z6(); a forced refresh always goes to the backend. Each refresh that
 * gets past the throttle sends a report naming its source. A failed refresh also sends an error
 * report and leaves the stored flag unchanged.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited

import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UnlimUploadUserInfo
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.repository.UserInfoRepository
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger
import java.util.concurrent.TimeUnit

class UnlimitedUploadUserParamRepositoryImpl(
    private val userInfoRepository: UserInfoRepository,
    private val preferencesProvider: Provider<Preferences>,
    private val timeProvider: TimeProvider,
    private val remoteParamsProvider: Provider<RemoteParams>
) : UnlimitedUploadUserParamRepository {

    /**
     * For example, z6() of 3600 gives 3,600,000 ms, and a request made 600,000 ms ago still counts
     * as recent, so a non-forced refresh is skipped.
     */
    private val isRecentlyUpdated: Boolean
        get() = getTimeSinceLastUpdate() < getUpdateIntervalMillis()

    private fun getTimeSinceLastUpdate(): Long {
        val lastUpdatedTime = preferencesProvider.get().unlimitedUploadRequestTime
        return timeProvider.currentTimeMillis - lastUpdatedTime
    }

    private fun getUpdateIntervalMillis(): Long {
        val updateIntervalInSeconds = remoteParamsProvider.get().z6()
        return TimeUnit.SECONDS.toMillis(updateIntervalInSeconds)
    }

    private fun logUpdateEvent(source: String) {
        reportPacket(
            ReportDsl.namedWithParams(
                name = "unlimited_upload_user_param_update",
                params = mapOf("source" to source)
            )
        )
    }

    /**
     * Blocks the calling thread until the suspend refresh completes, and drops its result.
     */
    override fun updateUnlimitedUploadUserParamSync(force: Boolean) = runBlocking<Unit> {
        updateUnlimitedUploadUserParam(force, source = "updateUnlimitedUploadUserParamSync")
    }

    override fun setUnlimitedUploadUserParam(param: Boolean) {
        CloudLogger.logDebug(TAG) { "UNLIMITED_UPLOAD param directly set to $param" }
        preferencesProvider.invoke().setUnlimitedUpload(param)
    }

    /**
     * Без [force] запросы к бэку ограничены по времени с [Preferences.T1] (см. [isRecentlyUpdated])
     */
    override suspend fun updateUnlimitedUploadUserParam(
        force: Boolean,
        source: String
    ): UnlimUploadUserInfo? {
        CloudLogger.logDebug(TAG) { "UNLIMITED_UPLOAD updating user unlimited_upload flag was invoked from $source" }

        // Returns null without making a request, the same value a failed request returns.
        if (!force && isRecentlyUpdated) return null

        logUpdateEvent(source)
        // The time is written before the request, so a failed request still starts the interval,
        // while forced calls never reset it.
        if (!force) {
            preferencesProvider.invoke().setUnlimitedUploadRequestTime(timeProvider.currentTimeMillis)
        }

        val userInfo = userInfoRepository.getUserInfo()
        userInfo?.let { info ->
            CloudLogger.logDebug(TAG) { "UNLIMITED_UPLOAD user got ${info.hasUnlimitedUpload} flag from backend" }
            preferencesProvider.invoke().setUnlimitedUpload(info.hasUnlimitedUpload)
        }
        // The previously stored flag stays in place here, because it is written only when userInfo
        // is non-null.
        if (userInfo == null) {
            CloudLogger.logDebug(TAG) { "UNLIMITED_UPLOAD flag request was not succeeded" }
            reportPacket(ReportDsl.namedWithParams(
                name = "unlimited_upload_error",
                params = mapOf("error" to "FLAG_GET_ERROR")
            ))
        }
        return userInfo
    }

    /**
     * Reads only the stored value and never triggers a refresh.
     */
    override val unlimitedUploadUserParam: Boolean
        get() = preferencesProvider.invoke().isUnlimitedUpload

    private companion object {

        const val TAG = "UnlimitedUploadUserParamRepository"
    }
}
