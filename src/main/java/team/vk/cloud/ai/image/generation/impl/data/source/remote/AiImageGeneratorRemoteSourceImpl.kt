/*
 * Calls the image generation API and turns any failure into an AiImageGenerationException carrying
 * a reason the caller can act on. generateImage unwraps the Result from the service; on failure
 * handleError branches on the throwable's type, sending an HttpException to throwForHttpException,
 * which maps the status code, and everything else to throwNoInternet. Each error helper returns
 * Nothing, so every failure path ends in a throw.
 */
package team.vk.cloud.ai.image.generation.impl.data.source.remote

import imagegen.api.ImageGenerationApi
import retrofit2.HttpException
import team.vk.cloud.ai.image.generation.api.data.source.remote.AiImageGeneratorRemoteSource
import team.vk.cloud.ai.image.generation.api.data.source.remote.exception.AiImageGenerationException
import team.vk.cloud.ai.image.generation.api.data.source.remote.exception.AiImageGenerationExceptionReason
import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageRequest
import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageResponse

class AiImageGeneratorRemoteSourceImpl(
    private val aiImageGenerationService: ImageGenerationApi,
) : AiImageGeneratorRemoteSource {

    override suspend fun generateImage(
        request: GenerateImageRequest,
    ): GenerateImageResponse {
        // On success the response is returned as is; the lambda never completes normally.
        return aiImageGenerationService.generateImage(request).getOrElse {
            it.handleError()
        }
    }

    private fun Throwable.handleError(): Nothing {
        return when (this) {
            is HttpException -> {
                throwForHttpException(this)
            }
            else -> {
                // Any throwable other than HttpException, whatever its cause, maps to NO_INTERNET.
                throwNoInternet()
            }
        }
    }

    private fun throwForHttpException(httpException: HttpException): Nothing {
        throw when (httpException.code()) {
            409, 400 -> {
                // Исключение, которое возникает, если некорректный запрос на API от клиента.
                // В рамках генерации промта - ошибка юзера с текстом промта.
                AiImageGenerationException(AiImageGenerationExceptionReason.BAD_PROMPT)
            }

            // Code 503, like any other unlisted code, gives the same SOMETHING_WRONG as 500.
            500 -> {
                // Исключение, которое возникает при ошибке на бэкенде.
                AiImageGenerationException(AiImageGenerationExceptionReason.SOMETHING_WRONG)
            }

            else -> {
                AiImageGenerationException(AiImageGenerationExceptionReason.SOMETHING_WRONG)
            }
        }
    }

    private fun throwNoInternet(): Nothing {
        throw AiImageGenerationException(AiImageGenerationExceptionReason.NO_INTERNET)
    }

    companion object
}
