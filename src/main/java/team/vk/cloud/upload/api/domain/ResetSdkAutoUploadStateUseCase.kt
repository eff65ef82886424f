package team.vk.cloud.upload.api.domain

/**
 * Call only after an upload finishes, to clear the SDK state.
 */
interface ResetSdkAutoUploadStateUseCase {

    /**
     * Сбрасывает состояние СДК после завершения загрузки
     */
    operator fun invoke()
}
