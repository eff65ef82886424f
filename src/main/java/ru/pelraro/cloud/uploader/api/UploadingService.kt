/*
 * Declares the Retrofit call that sends one chunk of a resumable upload as a PATCH to the upload's
 * hash path, with the byte range in Content-Range and a fixed Authorization header.
 */
package ru.pelraro.cloud.uploader.api

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.Path

interface UploadingService {

    companion object {
        /**
         * Created on first access, then reused.
         */
        val instance: UploadingService by lazy { UploadingServiceProvider.provide() }
    }

    @Headers(
        "Authorization: Bearer WEB"
    )
    @PATCH("/resumable/{hash}")
    fun uploadChunk(
        @Path("hash") hash: String,
        @Body body: RequestBody,
        @Header("Content-Range") range: String
    ): Call<ResponseBody>
}
