/*
 * Retrofit endpoint that sends an AddFileRequest as the body of a POST to the private add path,
 * with a fixed bearer Authorization header, and suspends until a CommonFileResponse comes back.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import ru.pelraro.cloud.net.cloudapi.api2.model.file.CommonFileResponse
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.model.AddFileRequest

interface FileAddApi {

    @POST("/api/v1/private/add")
    @Headers("Authorization: Bearer WEB")
    suspend fun addFile(@Body param: AddFileRequest) : CommonFileResponse
}
