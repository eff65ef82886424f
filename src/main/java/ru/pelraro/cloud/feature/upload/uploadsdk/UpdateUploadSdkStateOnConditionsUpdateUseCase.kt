/*
 * Decides, once remote configuration has arrived, whether auto-upload settings should be moved
 * into the upload SDK. Each call to updateUploadSdkState launches a coroutine in the given scope,
 * and the mutex makes these passes run one at a time. A pass reads the feature flag, sync
 * permission and general auto-upload state from preferences, then asks the mail settings sync use
 * case for a state. A non-null state only turns camera upload off through the transfer use case; a
 * null state runs the full transfer. Both paths then mark the settings as transferred.
 */
package ru.pelraro.cloud.feature.upload.uploadsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncMailAutoUploadSettingsUseCase
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class UpdateUploadSdkStateOnConditionsUpdateUseCase(
    private val scope: CoroutineScope,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val transferAutoUploadSettingsToSdkUseCase: TransferAutoUploadSettingsToSdkUseCase,
    private val syncMailAutoUploadSettingsUseCase: SyncMailAutoUploadSettingsUseCase
) {
    private val mutex = Mutex()

    companion object

    @Synchronized
    fun updateUploadSdkState() {
        scope.launch {
            mutex.withLock {

                // Пока конфиги не получен нет смысла двигать дальнейшую логику автозагрузки.
                if (!remoteParamsProvider().isOmicronUpdated()) return@withLock

                // When the SDK feature flag is off, the pass does nothing and the transferred flag
                // is left unchanged.
                if (preferencesProvider().isAutoUploadSdkFeatureEnabled) {

                    val syncPermission =
                        preferencesProvider().isSyncPermitted()
                    val autoUploadState =
                        preferencesProvider().generalAutoUploadState

                    // Синхронизация разрешена, а автозагрузка выключена: перенос не выполняем.
                    if (syncPermission && !autoUploadState) return@withLock

                    // Any non-null result counts as handled by sync, whatever its value.
                    val syncMailAutoUploadState =
                        syncMailAutoUploadSettingsUseCase()

                    // Если синхронизация вернула состояние, перенос настроек в SDK пропускается.
                    if (syncMailAutoUploadState != null) {
                        ReportDsl.namedWithDefaults("cloud_zallario_sdk_transfer_skipped_by_sync").reportPacket()
                        transferAutoUploadSettingsToSdkUseCase
                            .disableCameraUploadIfWasOn(
                                generalUploadStateOld = autoUploadState,
                            )
                    } else {
                        transferAutoUploadSettingsToSdkUseCase()
                    }

                    // Reached after either branch, so the flag is set even when only camera upload
                    // was disabled; the early returns above skip it.
                    preferencesProvider().setUploadSdkSettingsTransferred(true)
                }
            }
        }
    }
}
