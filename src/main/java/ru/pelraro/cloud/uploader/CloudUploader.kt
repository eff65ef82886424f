/*
 * Singleton client for the cloud upload server. initialize stores the parameters and builds the
 * Retrofit API. After that, checkFileStatus asks the server about a file by SHA-1 and size, and
 * uploadFile PUTs its bytes through the OkHttp client. Both calls block the calling thread. They
 * turn HTTP status codes and custom X- headers into result objects, and throw
 * IllegalStateException on an unexpected code or a missing required header.
 */
package ru.pelraro.cloud.uploader

import android.net.Uri
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.uploader.api.data.FileExistsResponse
import ru.pelraro.cloud.uploader.api.data.FileUploadResponse
import ru.pelraro.cloud.uploader.utils.CancelInterface
import ru.pelraro.cloud.uploader.utils.ProgressInterface
import uploaderapi.RetrofitApi
import uploaderapi.RetrofitApiFactory
import app.upload.UploadRequestBody
import uploaderconfig.UploaderParameters
import java.io.InputStream
import java.net.URL

object CloudUploader {

    /**
     * Set only by initialize; checkFileStatus reads it directly, so calling that first fails with
     * UninitializedPropertyAccessException.
     */
    private lateinit var retrofit: RetrofitApi

    /**
     * Null until initialize; isInitialized, getClient, getBaseUrl and uploadFile all depend on it
     * being set.
     */
    private var parameters: UploaderParameters? = null

    /**
     * Builds Success from the X-Valid-for header of a 201 reply; a missing header throws
     * IllegalStateException with the request id, and a non-numeric one throws
     * NumberFormatException.
     */
    private fun successResponse(res: Response, reqId: String): FileUploadResponse.Success {
        return res.header("X-Valid-for")?.run {
            FileUploadResponse.Success(this.toLong())
        } ?: throw IllegalStateException("Upload file request: 201 X-Valid-for header is invalid!\n requestId = $reqId")
    }

    /**
     * Same pattern for 202: the X-Wait-for header becomes the UploadThrottled value.
     */
    private fun waitResponse(res: Response, reqId: String): FileUploadResponse.UploadThrottled {
        return res.header("X-Wait-for")?.run {
            FileUploadResponse.UploadThrottled(this.toLong())
        } ?: throw IllegalStateException("Upload file reque st: 202 X-Wait-for header is invalid!\n requestId = $reqId")
    }

    fun getClient(): OkHttpClient = parameters?.client
        ?: throw IllegalStateException("Uploader was not initialized!")

    fun getBaseUrl(): String = parameters?.baseUrl
        ?: throw IllegalStateException("Uploader was not initialized!")

    fun checkFileStatus(
        sha1: String,
        size: Long
    ): FileExistsResponse {
        val res = retrofit.fileStatus(
            sha1,
            ByteArray(0).toRequestBody("application/json".toMediaType()),
            "bytes */$size"
        ).execute()
        // A missing X-Req-Id gives an empty id, which is only carried into results and error
        // messages.
        val reqId = res.headers()["X-Req-Id"] ?: ""
        val received: Long?
        val location: String?
        val validUntil: Long?
        val uploadLimit: Long?
        return when (res.code()) {
            200 -> {
                received = res.headers()["X-Received"]?.toLong()
                    ?: throw IllegalStateException("File status request: 200 X-Received header is invalid!\n requestId = $reqId")
                location = res.headers()["X-Location"]
                    ?: throw IllegalStateException("File status request: 200 X-Location header is invalid!\n requestId = $reqId")
                validUntil = res.headers()["X-Valid-for"]?.toLong()
                    ?: throw IllegalStateException("File status request: 200 X-Valid-for header is invalid!\n requestId = $reqId")
                // Unlike the 404 branch, X-Upload-Limit is optional here and stays null when
                // absent.
                uploadLimit = res.headers()["X-Upload-Limit"]?.toLong()
                FileExistsResponse.Resumable(res.code(), reqId, received, location, validUntil, uploadLimit)
            }
            201 -> {
                validUntil = res.headers()["X-Valid-for"]?.toLong()
                    ?: throw IllegalStateException("File status request: 201 X-Valid-for header is invalid!\n requestId = $reqId")
                // X-Proof-Hash may be absent, which leaves proofHash null.
                val proofHash = res.headers()["X-Proof-Hash"]
                FileExistsResponse.Available(res.code(), reqId, validUntil, proofHash)
            }
            202 -> {
                val timeToWait = res.headers()["X-Wait-for"]?.toLong()
                    ?: throw IllegalStateException("File status request: 202 X-Wait-for header is invalid!\n requestId = $reqId")
                FileExistsResponse.Throttled(res.code(), reqId, timeToWait)
            }
            404 -> {
                uploadLimit = res.headers()["X-Upload-Limit"]?.toLong()
                    ?: throw IllegalStateException("File status request: 404 X-Upload-Limit header is invalid!\n requestId = $reqId")
                FileExistsResponse.FileNotAvailable(res.code(), reqId, uploadLimit)
            }
            else -> throw IllegalStateException("File status request return wrong http code ${res.code()}\n requestId = $reqId")
        }
    }

    fun initialize(uploaderParameters: UploaderParameters) {
        // A second call throws instead of replacing the stored client and API.
        if (isInitialized()) throw IllegalStateException("Uploader was already initialized!")
        parameters = uploaderParameters
        retrofit = RetrofitApiFactory.create(uploaderParameters.baseUrl)
    }

    fun isInitialized() = parameters != null

    fun uploadFile(
        inputStream: InputStream,
        dataSourceSize: Long,
        sha1: String,
        start: Long,
        uploadingUrl: String?,
        cancelInterface: CancelInterface,
        progressInterface: ProgressInterface
    ): FileUploadResponse {

        // An explicit uploadingUrl takes precedence; otherwise resumable/<sha1> is appended to
        // baseUrl as an already-encoded path, which needs initialize to have run.
        val targetUri = uploadingUrl ?: Uri.parse(parameters!!.baseUrl)
            .buildUpon()
            .appendEncodedPath("resumable/$sha1")
            .build()
            .toString()

        val requestBuilder = Request.Builder()
            .url(URL(targetUri))
            .addHeader("Authorization", "Bearer WEB")
            .tag(TrafficTag(group = "uploader", name = "upload"))

        // A fresh upload declares the whole size. A resume with size 1000 and start 400 declares
        // Content-Length 600 and Content-Range "bytes 400-999/1000".
        if (start == 0L) {
            requestBuilder.addHeader("Content-Length", dataSourceSize.toString())
        } else {
            // continue a partial upload from the given offset
            requestBuilder.addHeader("Content-Length", "${dataSourceSize - start}")
            requestBuilder.addHeader("Content-Range", "bytes $start-${dataSourceSize - 1}/$dataSourceSize")
        }
        requestBuilder.addHeader("Content-Type", "application/octet-stream")
        // The body receives the same start and size as the headers above, together with the cancel
        // and progress callbacks, so those values must stay consistent.
        requestBuilder.put(
            UploadRequestBody(
                inputStream,
                start,
                dataSourceSize,
                cancelInterface,
                progressInterface
            )
        )
        // use closes the response after it is mapped: 201 becomes Success, 202 becomes
        // UploadThrottled, and any other code throws with the request id.
        return getClient().newCall(requestBuilder.build()).execute().use { res ->
            val reqId = res.headers["X-Req-Id"] ?: ""
            when (res.code) {
                201 -> successResponse(res, reqId)
                202 -> waitResponse(res, reqId)
                else -> throw IllegalStateException("Upload file request return wrong http code ${res.code}\n requestId = $reqId")
            }
        }
    }
}
