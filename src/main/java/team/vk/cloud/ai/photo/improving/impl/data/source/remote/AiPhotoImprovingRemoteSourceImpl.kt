/*
 * Reads the attempts status and runs photo improving against the backend, turning every failure
 * into an AiPhotoImprovingException. improvePhoto enqueues the photo, and the backend answers in
 * one of two ways: it sends the image bytes at once, or it sends a JSON task id. For a task id,
 * startStatusPolling waits, checks the status and downloads the result once the task is completed.
 * Transport errors go through throwMappedError, while internal failures go through createError,
 * which first reports the message to analytics. The Json instance decodes the enqueue response,
 * and config supplies the polling delays and the number of checks.
 */
package team.vk.cloud.ai.photo.improving.impl.data.source.remote

import api.AiPhotoImprovingApi
import kotlinx.coroutines.delay
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import mapper.toAttemptsStatus
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import retrofit2.HttpException
import kotlin.time.Duration.Companion.seconds
import team.vk.cloud.ai.photo.improving.api.data.exception.AiPhotoImprovingException
import team.vk.cloud.ai.photo.improving.api.data.source.remote.AiPhotoImprovingRemoteSource
import team.vk.cloud.ai.photo.improving.api.domain.model.AiImprovablePhoto
import team.vk.cloud.ai.photo.improving.api.domain.model.AiPhotoImprovingAttemptsStatus
import team.vk.cloud.ai.photo.improving.api.domain.model.ByteImage
import team.vk.cloud.ai.photo.improving.api.domain.model.config.AiPhotoImprovingConfig
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.model.EnqueueAiPhotoImprovingRequestDto
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.model.EnqueueAiPhotoImprovingResponseDto
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.model.StorageType

/**
 * Источник удаленных данных.
 * @param service Сервис отвечающий за доступ к удаленным данным.
 * @param config Конфигурация фичи улучшения фото.
 * @param analytics Аналитика генерации.
 */
internal class AiPhotoImprovingRemoteSourceImpl(
    private val service: AiPhotoImprovingApi,
    private val config: AiPhotoImprovingConfig,
    private val analytics: AiPhotoImprovingAnalytics,
    private val json: Json,
) : AiPhotoImprovingRemoteSource {

    /**
     * Получить количество покупок улучшения фото.
     * @return Статус попыток на получение улучшения фото.
     * @throws AiPhotoImprovingException Ошибка связанная с улучшением фото.
     */
    override suspend fun getFeatureAttempts(): AiPhotoImprovingAttemptsStatus {
        // A failed call never reaches the mapper, because throwMappedError throws instead of
        // returning.
        val attemptsStatistic = service.getAttempts().getOrElse { throwMappedError(it) }
        return attemptsStatistic.toAttemptsStatus()
    }

    /**
     * Улучшить фото.
     * @param aiImprovablePhoto вариант источника фотографии, которую нужно улучшить.
     *
     * @return Улучшенное изображение.
     * @throws AiPhotoImprovingException Ошибка связанная с улучшением фото.
     */
    override suspend fun improvePhoto(aiImprovablePhoto: AiImprovablePhoto): ByteImage {
        // The photo's variant chooses the storage type key, and its identifier becomes the path
        // sent to the backend.
        val responseBody: ResponseBody =
            service.enqueueImproving(
                EnqueueAiPhotoImprovingRequestDto(
                    storageType = aiImprovablePhoto.toStorageType().key,
                    path = aiImprovablePhoto.identifier,
                ),
            ).getOrElse { throwMappedError(it) }
        return runCatching {
            // The content type decides the flow: raw bytes are the finished image, JSON carries a
            // task id to poll, and anything else is reported as WRONG_CONTENT_TYPE.
            when (responseBody.contentType()) {
                OCTET_STREAM_TYPE.toMediaTypeOrNull() -> ByteImage(responseBody.bytes())
                JSON_TYPE.toMediaTypeOrNull() -> {
                    val taskId = json.decodeFromString<EnqueueAiPhotoImprovingResponseDto>(responseBody.string()).taskId
                    startStatusPolling(taskId)
                }
                else -> throw createError(EXC_MSG_WRONG_CONTENT_TYPE)
            }
        }.onSuccess {
            // Success is reported for both the immediate result and the polled result.
            analytics.reportSuccess()
        }.getOrElse {
            // Every failure in the block above ends here, including exceptions already mapped or
            // reported inside it. BAD_MAPPING is reported and an INTERNAL exception replaces the
            // original one.
            throw createError(EXC_MSG_BAD_MAPPING)
        }
    }

    private fun AiImprovablePhoto.toStorageType(): StorageType {
        return when (this) {
            is AiImprovablePhoto.FilePhoto -> StorageType.FILE
            is AiImprovablePhoto.PublicPhoto -> StorageType.PUBLIC
        }
    }

    /**
     * Reporting happens as soon as the error is built, and the callers then throw the returned
     * exception.
     */
    private fun createError(message: String): Throwable {
        analytics.reportError(message)
        return AiPhotoImprovingException(AiPhotoImprovingException.Reason.INTERNAL)
    }

    /**
     * Returns Nothing so it can be used inside getOrElse. HTTP errors are mapped by their status
     * code, and every other failure is treated as NO_INTERNET.
     */
    private fun throwMappedError(throwable: Throwable): Nothing {
        throw when (throwable) {
            is HttpException -> AiPhotoImprovingException.fromCode(throwable.code())
            else -> AiPhotoImprovingException(AiPhotoImprovingException.Reason.NO_INTERNET)
        }
    }

    private suspend fun startStatusPolling(taskId: String): ByteImage {
        // An empty task id is rejected before any wait or status request.
        if (taskId.isEmpty()) {
            throw createError(EXC_MSG_TASK_ID)
        }
        // Example: with an initial delay of 2, 3 iterations and an iteration delay of 5, a task
        // that never completes is checked after 2, 7 and 12 seconds. It fails with TIMEOUT at 17
        // seconds, because a delay also follows the last check.
        delay(config.backendConfig.initialDelaySeconds.seconds)
        // Опрашиваем статус задачи, пока она не завершится или не закончатся попытки.
        repeat(config.backendConfig.iterations) {
            val dto = service.getImprovingStatus(taskId).getOrElse { throwMappedError(it) }
            if (dto.status == STATUS_COMPLETED) {
                // A failed result download is reported as NO_RES_ON_COMPLETED rather than mapped
                // the way the status call is.
                val meResponseBody = service.getImprovingResult(taskId).getOrElse {
                    throw createError(EXC_MSG_NO_RES)
                }
                // Because repeat is inline, this return leaves startStatusPolling itself and ends
                // the polling.
                return ByteImage(meResponseBody.bytes())
            } else {
                delay(config.backendConfig.iterationDelaySeconds.seconds)
            }
        }
        throw createError(EXC_MSG_TIMEOUT)
    }

    private companion object {
        private const val OCTET_STREAM_TYPE = "application/octet-stream"
        private const val JSON_TYPE = "application/json"
        /**
         * The status is compared exactly, so only this lowercase string counts as done.
         */
        private const val STATUS_COMPLETED = "completed"
        /**
         * These messages are reported to analytics before an INTERNAL exception is thrown.
         */
        private const val EXC_MSG_WRONG_CONTENT_TYPE = "WRONG_CONTENT_TYPE"
        private const val EXC_MSG_BAD_MAPPING = "BAD_MAPPING"
        private const val EXC_MSG_TASK_ID = "TASK_ID_EMPTY"
        private const val EXC_MSG_NO_RES = "NO_RES_ON_COMPLETED"
        private const val EXC_MSG_TIMEOUT = "TIMEOUT"
    }
}
