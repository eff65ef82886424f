package api

import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.model.EnqueueAiPhotoImprovingRequestDto
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.model.GetAiPhotoImprovingAttemptsResponseDto
import team.vk.cloud.ai.photo.improving.impl.data.source.remote.model.GetAiPhotoImprovingStatusResponseDto

/**
 * The photo improving service. Every answer is wrapped in Result; the enqueue answer is either the finished image
 * (application/octet-stream) or a task id (application/json) whose status and result are then asked for.
 */
internal interface AiPhotoImprovingApi {

    @GET("api/v1/improve/attempts")
    suspend fun getAttempts(): Result<GetAiPhotoImprovingAttemptsResponseDto>

    @POST("api/v1/improve/photo")
    suspend fun enqueueImproving(@Body request: EnqueueAiPhotoImprovingRequestDto): Result<ResponseBody>

    @GET("api/v1/improve/status/{task_id}")
    suspend fun getImprovingStatus(@Path("task_id") taskId: String): Result<GetAiPhotoImprovingStatusResponseDto>

    @GET("api/v1/improve/result/{task_id}")
    suspend fun getImprovingResult(@Path("task_id") taskId: String): Result<ResponseBody>
}
