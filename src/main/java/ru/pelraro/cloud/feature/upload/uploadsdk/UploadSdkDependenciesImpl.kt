/*
 * Supplies the upload SDK with app-side hooks: whether it may run, how to save snapshot entries
 * into the local CloudSdk store, an optional wait for app initialization, and user and token
 * lookups. User identity and tokens are read from Preferences through the provider on each call.
 * Token refresh goes through AuthRepository, and the token is then read back from preferences.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk

import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.service.repositories.AuthRepository
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.SHA1
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.UuidConverter
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate
import team.vk.cloud.upload.uploadsdk.api.UploadSdkDependencies
import upload2.SnapshotFile
import vk.team.cloud.logger.facade.CloudLogger.cLogD
import vk.team.cloud.logger.facade.cLogException

class UploadSdkDependenciesImpl(
    private val authRepository: AuthRepository,
    private val preferences: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    appVisibilityDelegate: AppVisibilityDelegate,
) : UploadSdkDependencies {

    private val appVisibilityDelegate = appVisibilityDelegate

    /**
     * Reports the SDK as available only while the app is in the background.
     */
    override fun isSdkAvailable(): Boolean =
        appVisibilityDelegate.getVisibility() == AppVisibilityDelegate.ChangeVisibilityListener.Visibility.Background

    override fun saveSnapshot(snapshotFile: SnapshotFile) {
        try {
            CloudSdk.instance.run {
                // The parent folder is created before the file entry; an exception from any step,
                // including the hash or node id conversion, is only logged, so the snapshot is
                // dropped silently.
                FileUtils.createDirInLocalSnapshot(snapshotFile.parentFolder)
                createFle(
                    parent = snapshotFile.parentFolder,
                    name = snapshotFile.name,
                    size = snapshotFile.size,
                    mtime = snapshotFile.time,
                    sha1 = SHA1.HexStringToSha1(snapshotFile.sha1),
                    nodeId = UuidConverter.uuidStringToBytes(snapshotFile.nodeId),
                    replaceIfExisted = true
                )
            }
        } catch (e: Exception) {
            cLogD { e.toString() }
        }
    }

    override suspend fun prepareSdk() {
        // Only when the remote flag is on does preparation wait on app initialization, passing
        // 5000 to awaitInit; otherwise it returns at once.
        if (remoteParamsProvider.get().isAwaitAppInitEnabled()) {
            AppInitHelper.awaitInit(5000)
        }
    }

    override fun onNotificationShown() {
        preferences().setLastNotificationShownTime(System.currentTimeMillis())
    }

    override fun getCachedUser(user: String): String? {
        // Returns the stored access token whatever user is passed.
        return preferences().accessToken
    }

    override fun getCurrentUser(): String? {
        return preferences().userEmail
    }

    override suspend fun fetchUserToken(user: String): String {
        // A request for any user other than the stored email yields an empty string and no refresh
        // is attempted.
        if (preferences.get().userEmail != user) {
            return ""
        }

        // A failed refresh is logged and reported but not rethrown, so the method still returns
        // what preferences hold.
        try {
            val refreshToken = authRepository.requestRefreshToken("UPLOAD_SDK")
            refreshToken.await()
        } catch (e: Exception) {
            cLogException(e, "UPLOAD_SDK_TAG") { "exception" }
            ReportDsl.namedWithPairs("cloud_zallario_sdk_exception", "error" to e.toString()).reportPacket()
        }
        // Read after the refresh attempt; a null token becomes an empty string.
        return preferences.get().accessToken.orEmpty()
    }

    override fun isUserAuthorized(): Boolean {
        return preferences().isAuthorized()
    }

    override fun isUploadSdkEnabled(): Boolean {
        return preferences().isAutoUploadSdkFeatureEnabled
    }

    companion object
}
