/*
 * Decides whether the auto-upload permissions overlay is visible. It combines the SDK's upload
 * state with a show counter and a hidden flag. show and hide only change those two flows, and
 * observeVisible recomputes its answer whenever any of the three inputs changes.
 */
package team.vk.cloud.upload.impl.domain

import android.content.Context
import autoupload.sdk.OverlayController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsDelegate
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider

internal class AutoUploadPermissionsRepositoryImpl(
    private val readStoragePermissionsDelegate: ReadStoragePermissionsDelegate,
    private val uploadSdkProvider: UploadSdkProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher
) : OverlayController {
    /**
     * Only changes to this value matter, never the value itself, because the combine lambda
     * ignores it.
     */
    private val requestCount = MutableStateFlow(0)
    /**
     * Once true, nothing in this class sets it back, so observeVisible emits only null after hide.
     */
    private val isHidden = MutableStateFlow(false)

    // Bumping the counter makes the combined flow re-check the permissions.
    override fun show() {
        requestCount.value += 1
    }

    override fun observeVisible(): Flow<Boolean?> {
        // flowOn moves the combine work, including the remote params lookup and the permission
        // check, onto ioDispatcher.
        return combine(
            uploadSdkProvider.provide().observeUploadState(),
            requestCount,
            isHidden
        ) { settings, _, isHidden ->
            if (!isHidden && remoteParamsProvider.get().isAutoUploadPermissionsCheckEnabled() && settings.isAutoUploadEnabled) {
                readStoragePermissionsDelegate.allPermissionsGranted(context)
            } else {
                // Null means the check does not apply, which keeps it apart from the delegate's
                // true or false result.
                null
            }
        }
            .flowOn(ioDispatcher)
    }

    override fun hide() {
        isHidden.value = true
    }
}
