/*
 * Retrofit interface that posts an image-generation request and returns the response wrapped in a
 * Result instead of throwing.
 */
package imagegen.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageRequest
import team.vk.cloud.ai.image.generation.api.data.source.remote.model.GenerateImageResponse

interface ImageGenerationApi {

    /**
     * Every call sends the same fixed Authorization header, and the request object becomes the
     * POST body for this path relative to the Retrofit base URL.
     */
    @Headers("Authorization: Bearer WEB")
    @POST("api/v1/generate/image")
    @TrafficTag(group = "ai_image_generation", name = "generate")
    suspend fun generateImage(
        @Body generateImageRequest: GenerateImageRequest
    ): Result<GenerateImageResponse>
}
