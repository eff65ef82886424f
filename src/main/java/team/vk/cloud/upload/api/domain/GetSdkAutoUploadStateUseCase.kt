/*
 * Invoking it returns a Flow of the SDK auto upload state, which may emit null.
 */
package team.vk.cloud.upload.api.domain

import autoupload.sdk.UploadState2
import kotlinx.coroutines.flow.Flow

interface GetSdkAutoUploadStateUseCase {

    /**
     * Возвращает текущее состояние СДК
     */
    operator fun invoke(): Flow<UploadState2?>
}
