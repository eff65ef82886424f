package ru.pelraro.cloud.feature.upload.uploadsdk

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

class IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) {

    /**
     * Shown only when the remote flag is on and general auto upload is off; either condition alone
     * hides it.
     */
    fun shouldShowIndicator(): Boolean {
        return remoteParamsProvider.invoke().getAvatarAutoUploadTurnedOffIndicatorEnabled() &&
                !autoUploadSettingsRepository.getGeneralAutoUploadState()
    }

    fun execute(): Boolean = shouldShowIndicator()

    fun isNeeded(): Boolean = shouldShowIndicator()

    fun isEnabled(): Boolean = shouldShowIndicator()

    /** Whether the user has visited the auto-upload screen the indicator points to; kept for this use case's lifetime. */
    private var wasVisited = false

    fun setWasVisited(visited: Boolean) {
        wasVisited = visited
    }

    /** Same check for an auto upload state the caller already observed. */
    operator fun invoke(isAutoUploadEnabled: Boolean): Boolean =
        remoteParamsProvider.invoke().getAvatarAutoUploadTurnedOffIndicatorEnabled() && !isAutoUploadEnabled
}
