/*
 * Answers large-file upload option queries from remote parameters, a local preference and an
 * access gate. Each property access reads fresh through the Providers, so nothing is cached.
 */
package app.obdador

import access.SourceAccessGate
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController

class RemoteLargeFileUploadOptions(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferences: Provider<Preferences>,
    private val isUserPaidUseCase: SourceAccessGate
) : LargeFileUploadOptionController {
    private val logTag = "LargeFileUploadOptionControllerImpl"

    /**
     * All three must hold: remote checking on, the gate refusing logTag, and the preference not
     * disabling it. The && short-circuits, so the gate and preferences are read only when remote
     * checking is on.
     */
    override val isLargeFileCheckingInCTAEnabled: Boolean
        get() = remoteParamsProvider.get().isLargeFileCheckingEnabled() &&
                !isUserPaidUseCase.isSourceAllowed(logTag) &&
                !preferences.get().isLargeFileCheckingInCtaDisabled()

    override val isLargeFileCheckingInUploadsEnabled: Boolean
        get() = remoteParamsProvider.get().isLargeFileCheckingEnabled()

    override val maxLargeFileSizeForUser: Long
        get() = remoteParamsProvider.get().getMaxLargeFileSize()
}
