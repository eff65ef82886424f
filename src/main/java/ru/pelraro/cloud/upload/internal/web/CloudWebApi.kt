/*
 * Runs a resumable upload against the cloud's HTTP services through OkHttp. It can ask the
 * uploader host what it knows about a file's content, send the file bytes with a PUT, create a
 * folder and then register the uploaded file inside that folder. Every request is enqueued
 * asynchronously and bridged into coroutines: most methods suspend until one OkHttp callback
 * fires, while the body upload goes through a callback flow that ends after a single result event.
 * Three private parsers turn status codes and headers into typed status or result objects, and a
 * missing required header or an unexpected code surfaces as IllegalStateException.
 */
package ru.pelraro.cloud.upload.internal.web

import java.io.IOException
import java.io.InputStream

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

import ru.pelraro.cloud.upload.AppLocator
import app.media.FileHash
import ru.pelraro.cloud.upload.internal.web.exceptions.NoSpaceException
import ru.pelraro.cloud.upload.internal.web.exceptions.NotAuthorizedException

/**
 * The host strings are used as URL prefixes. getInputStreamForUri opens the content behind a
 * file's uri, and uploadBody closes that stream once its flow finishes.
 */
internal class CloudWebApi(
    private val baseCloudHost: String,
    private val baseCloudUploaderHost: String,
    private val baseAndroidApiHost: String,
    private val okHttpClient: OkHttpClient,
    private val getInputStreamForUri: suspend (String) -> InputStream
) : CloudUploadApi {

    /**
     * A 403 is rejected with NotAuthorizedException before any code mapping. For the other codes,
     * each required header must be present or an IllegalStateException is thrown, and optional
     * headers simply become null. Numeric headers go through String.toLong, so a present but
     * non-numeric value throws NumberFormatException instead.
     */
    private fun parseFileStatus(res: Response): BodyStatus {
        if (res.code == 403) {
            throw NotAuthorizedException()
        }

        return when (res.code) {
            // Here the upload limit is mandatory, while the maximum upload limit may be absent.
            404 -> FileStatusNotFound(
                res.headers["X-Upload-Limit"]?.toLong()
                    ?: throw IllegalStateException("File status request: 404 X-Upload-Limit header is invalid!"),
                res.headers["X-Max-Upload-Limit"]?.toLong()
            )
            // A 200 must carry the received count, a location and a validity period. Both limit
            // headers are optional.
            200 -> FileStatusOk(
                res.headers["X-Received"]?.toLong()
                    ?: throw IllegalStateException("File status request: 200 X-Received header is invalid!"),
                res.headers["X-Location"]
                    ?: throw IllegalStateException("File status request: 200 X-Location header is invalid!"),
                res.headers["X-Valid-for"]?.toLong()
                    ?: throw IllegalStateException("File status request: 200 X-Valid-for header is invalid!"),
                res.headers["X-Upload-Limit"]?.toLong(),
                res.headers["X-Max-Upload-Limit"]?.toLong()
            )
            // A 201 needs only a validity period, and the proof hash may be null.
            201 -> FileStatusCreated(
                res.headers["X-Valid-for"]?.toLong()
                    ?: throw IllegalStateException("File status request: 201 X-Valid-for header is invalid!"),
                res.headers["X-Proof-Hash"]
            )
            // A 202 must say how long to wait.
            202 -> FileStatusWait(
                res.headers["X-Wait-for"]?.toLong()
                    ?: throw IllegalStateException("File status request: 202 X-Wait-for header is invalid!")
            )

            else -> throw IllegalStateException("File status request return wrong http code " + res.code)
        }
    }

    /**
     * Maps the add-file response to a NetworkResponse. Only a 200 can carry a cloud hash, and a
     * 400 over quota throws instead of returning.
     */
    private fun parseUploadResult(response: Response, fileSize: Long): UploadResult {
        var cloudHash: String? = null
        val netResponse = when (response.code) {
            200 -> {
                // A 200 with no body still counts as OK, but the cloud hash stays null.
                val bodyStr = response.body?.string()
                if (bodyStr != null) {
                    cloudHash = JSONObject(bodyStr).getString("name")
                }
                NetworkResponse.OK
            }
            400 -> {
                val bodyStr = response.body?.string() ?: ""

                // The raw text is matched by substring. OVERQUOTA is checked first, so a body
                // containing both markers yields the quota exception.
                when {
                    bodyStr.contains("OVERQUOTA") -> {
                        val globalData = JSONObject(bodyStr)
                        // error_data is parsed again from its string form to get a JSONObject.
                        val data = JSONObject(globalData.get("error_data").toString())
                        // Quota values may come back as either Long or Int
                        val total = when (val any = data.get("total")) {
                            is Long -> any
                            else -> (any as Int).toLong()
                        }
                        val used = when (val any = data.get("used")) {
                            is Long -> any
                            else -> (any as Int).toLong()
                        }
                        // The free space passed on is total minus used. For example, total 1000
                        // and used 900 report 100 free, alongside the size of the file that did
                        // not fit.
                        throw NoSpaceException(
                            fileSize,
                            total - used,
                            used,
                            total
                        )
                    }
                    bodyStr.contains("BADBLOB") -> {
                        NetworkResponse.BAD_BLOB
                    }
                    else -> {
                        NetworkResponse.BAD_REQUEST
                    }
                }
            }
            500 -> {
                NetworkResponse.SERVER_ERROR
            }
            403 -> {
                NetworkResponse.NOT_AUTHORISED
            }
            // Both 404 and 405 are reported as NOT_FOUND.
            404, 405 -> {
                NetworkResponse.NOT_FOUND
            }
            else -> {
                // Any code not listed above, including other 4xx and 5xx codes, falls back to
                // BAD_REQUEST.
                NetworkResponse.BAD_REQUEST
            }
        }

        return UploadResult(netResponse, cloudHash)
    }

    /**
     * Only 201 and 202 are accepted here. Every other code throws IllegalStateException, and
     * unlike parseFileStatus there is no separate handling for 403.
     */
    private fun parseUploadFileResult(res: Response): UploadFileResult {
        return when (res.code) {
            201 -> UploadFileResult.UploadFileReady(
                res.headers["X-Valid-for"]?.toLong()
                    ?: throw IllegalStateException("Upload file request: 201 X-Valid-for header is invalid!")
            )
            202 -> UploadFileResult.RetryAfter(
                res.headers["X-Wait-for"]?.toLong()
                    ?: throw IllegalStateException("Upload file reque st: 202 X-Wait-for header is invalid!")
            )

            else -> throw IllegalStateException("Upload file request return wrong http code " + res.code)
        }
    }

    /**
     * Returns a cold flow, so nothing is read or sent until it is collected. The flow finishes
     * after the parsed result event is sent. It fails if the call fails, or if the response cannot
     * be parsed, because the producer scope is then cancelled with that cause.
     */
    override suspend fun uploadBody(
        accessToken: String,
        uploadUrl: String?,
        file: UploadFile,
        offset: Long
    ): Flow<UploadEvent> {
        return callbackFlow {
            // The use block wraps awaitClose, so the stream stays open for the whole request and
            // is closed only after the flow ends.
            getInputStreamForUri(file.uri).use { stream ->
                val url = uploadUrl?.takeIf { it.isNotBlank() }
                    ?: "$baseCloudUploaderHost/resumable/${file.sha1.hash()}"

                // A null or blank uploadUrl falls back to the resumable path keyed by the file's
                // hash.
                val request = Request.Builder()
                request.url(url)
                request.addHeader("Authorization", "Bearer $accessToken")
                request.addHeader("User-Agent", AppLocator.instance().userAgent())

                // Resume a partial upload from the given offset
                if (offset > 0) {
                    // When resuming, only the remaining bytes are declared. For example, size 1000
                    // and offset 400 give Content-Length 600 and Content-Range "bytes
                    // 400-999/1000".
                    request.addHeader("Content-Length", (file.size - offset).toString())
                    request.addHeader(
                        "Content-Range",
                        "bytes $offset-${file.size - 1}/${file.size}"
                    )
                } else {
                    // A fresh upload from offset 0 declares the whole file size.
                    request.addHeader("Content-Length", file.size.toString())
                }

                request.addHeader("Content-Type", "application/octet-stream")

                // The chunk reads the stream from the offset up to the file size. The producer
                // scope is handed over so the body can send into the same flow channel.
                val body = ProgressRequestBody(
                    UploadStreamChunk(
                        file.id,
                        stream,
                        offset,
                        file.size
                    ),
                    this
                )
                request.put(body)

                // The callbacks run on OkHttp threads rather than in the collector's coroutine.
                okHttpClient.newCall(request.build()).enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        // Cancelling with the IOException as cause ends the flow, so the collector
                        // sees the failure.
                        cancel("Upload body ${file.uri}", e)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        try {
                            val result = parseUploadFileResult(response)

                            // The callback cannot suspend, so a coroutine is launched in the
                            // producer scope to send. The final event uses -1 placeholders plus
                            // the result, and the channel is closed only after that event is sent.
                            launch {
                                channel.send(
                                    UploadEvent(file.id, -1, -1, result)
                                )
                                channel.close()
                            }

                        } catch (e: Exception) {
                            cancel("Upload body ${file.uri}", e)
                        }
                    }
                })
                awaitClose()
            }
        }
    }

    /**
     * Returns true for 201 and 409 and false for any other status code. Only transport failures
     * throw.
     */
    override suspend fun createFolder(userAccessToken: String, folder: String): Boolean {
        return suspendCancellableCoroutine { cont ->
            val request = Request.Builder()
            // The folder name is inserted into the path as given, without encoding.
            request.url("$baseAndroidApiHost/api/v1/private/mkdir/$folder")
            request.addHeader("Authorization", "Bearer $userAccessToken")
            request.addHeader("User-Agent", AppLocator.instance().userAgent())
            val json = Json.encodeToString("")
            val requestBody = json.toRequestBody("application/json".toMediaType())
            request.post(requestBody)

            val call = okHttpClient.newCall(request.build())
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Only the status code is needed, so the body is closed straight away to
                    // release the response.
                    response.body?.close()
                    val code = response.code
                    // Both 201 and 409 count as success
                    val result = code == 201 || code == 409
                    cont.resume(result)
                }
            })

            // Cancelling the suspended coroutine also cancels the in-flight HTTP call.
            cont.invokeOnCancellation {
                call.cancel()
            }
        }
    }

    /**
     * Sends an empty PUT whose Content-Range gives no byte range, only the total size, so the
     * server reports status without receiving any data.
     */
    override suspend fun getUploadStatus(
        userAccessToken: String,
        sha1: FileHash
    ): BodyStatus {
        return suspendCancellableCoroutine { cont ->
            val request = Request.Builder()
            request.url("$baseCloudUploaderHost/resumable/${sha1.hash}")
            request.addHeader("Authorization", "Bearer $userAccessToken")
            request.addHeader("Content-Range", "bytes */${sha1.size()}")
            request.addHeader("User-Agent", AppLocator.instance().userAgent())
            request.put(ByteArray(0).toRequestBody("application/json".toMediaType()))

            val call = okHttpClient.newCall(request.build())
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // Parser failures, including NotAuthorizedException, are routed into the
                        // coroutine as exceptions rather than crashing the callback thread.
                        cont.resume(parseFileStatus(response))
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                    }
                }
            })

            cont.invokeOnCancellation {
                call.cancel()
            }
        }
    }

    /**
     * Registers an uploaded file under a folder by posting a JSON CreateFileRequest, and returns
     * the parsed UploadResult.
     */
    override suspend fun addFile(userAccessToken: String, folder: String, file: UploadFile): UploadResult {
        return suspendCancellableCoroutine { cont ->
            val request = Request.Builder()
            request.url("$baseAndroidApiHost/api/v1/private/add")
            request.addHeader("Authorization", "Bearer $userAccessToken")
            request.addHeader("User-Agent", AppLocator.instance().userAgent())

            // The remote path is the folder plus the last segment of the file name. For example,
            // folder "Photos" and name "a/b/c.jpg" give "/Photos/c.jpg".
            val createRequest = CreateFileRequest(
                "/$folder/${file.name.substringAfterLast("/")}",
                file.sha1.hash(),
                file.size,
                file.proofHash()
            )
            val createRequestJson = Json.encodeToString(
                CreateFileRequest.serializer(),
                createRequest
            )

            val requestBody = createRequestJson.toRequestBody("application/json".toMediaType())
            request.post(requestBody)

            val call = okHttpClient.newCall(request.build())
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // A NoSpaceException raised by the parser reaches the caller through
                        // resumeWithException.
                        cont.resume(parseUploadResult(response, file.size))
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                    }
                }
            })

            // Cancelling the coroutine cancels the pending call.
            cont.invokeOnCancellation {
                call.cancel()
            }
        }
    }

    companion object
}
