/*
 * Reports whether the avatar indicator for disabled auto upload should show, and evaluates this
 * again each time the auto-upload enabled setting emits. The emitted setting value itself is
 * ignored; each emission only triggers a fresh call to the use case, whose answer becomes the
 * flow's value.
 */
package ru.pelraro.cloud.feature.cloudfiles.provider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import billing4.EnabledObserver
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase

internal class CloudFilesAutoUploadStateProvider(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase,
) : EnabledObserver {

    override fun observeEnabled(): Flow<Boolean> {
        return autoUploadSettingsRepository
            .observeAutoUploadEnabled()
            .map {
                isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.shouldShowIndicator()
            }
    }
}
