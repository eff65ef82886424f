package ru.pelraro.cloud.ui.syncbar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.pelraro.cloud.gallery.v2.autoupload.AutoUploadState
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.api.domain.GetSdkAutoUploadStateUseCase
import autoupload.sdk.UploadState2 as UploadState
import javax.inject.Inject

/**
 * Use case для получения состояния авто-заливки
 *
 * Обертка над [GetSdkAutoUploadStateUseCase], добавляющая бизнес-логику с учетом удаленных параметров
 *
 * @param getSdkAutoUploadUseCase       Use case для получения информации о процессе загрузки из SDK
 * @param remoteParams      Провайдер удаленных параметров
 */
class GetAutoUploadStateUseCase @Inject constructor(
    private val getSdkAutoUploadUseCase: GetSdkAutoUploadStateUseCase,
    private val remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
) {
    operator fun invoke(): Flow<AutoUploadState> {
        val flow = getSdkAutoUploadUseCase()
        return flow.map { sdkUploadState -> mapState(sdkUploadState) }
    }

    /**
     * Reads the remote flag on every SDK emission, so a changed flag applies from the next state
     * without resubscribing.
     */
    private fun mapState(sdkUploadState: UploadState?): AutoUploadState {
        val enabled = remoteParams().isAutoUploadProgressEnabled()
        return when (sdkUploadState) {
            null, is UploadState.None -> {
                AutoUploadState.Inactive
            }

            is UploadState.RunningIndex,
            is UploadState.RunningSync,
                -> {
                // Index and sync runs show progress only when the remote flag allows; otherwise
                // they look the same as no upload.
                if (enabled) AutoUploadState.Active(sdkUploadState.progress)
                else AutoUploadState.Inactive
            }

            else -> AutoUploadState.Active(sdkUploadState.progress)
        }
    }
}
