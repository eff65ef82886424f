/*
 * Lists what the upload SDK module needs from its host: the SDK provider, a provider of remote
 * parameters, and the settings-sync repository.
 */
package app.upload.settings

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.uploadsdk.api.UploadSdkProvider
import ru.pelraro.cloud.feature.upload.uploadsdk.settingsync.domain.SyncUploadSettingsRepository

interface UploadSdkDependencies {
    val uploadSdkProvider: UploadSdkProvider

    fun remoteParamsProvider(): Provider<RemoteParams>

    val settingsSync: SyncUploadSettingsRepository
}
