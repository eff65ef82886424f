/*
 * Uploads an image as a user's owner photo in three steps: get an upload URL, upload the file
 * there, then save the returned server, photo and hash through a second API method. run calls
 * uploadAvatar, which fetches the upload URL before anything else because the upload needs it. An
 * http or https fileUri is first downloaded, re-encoded to JPEG in cacheDir and uploaded from that
 * copy. Any other string is parsed as a URI and uploaded directly. Both API calls retry up to
 * maxRetryCount times, and additionalQueryParams is sent with both.
 */
package com.vk.auth.api.commands

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.vk.api.sdk.N_2
import com.vk.api.sdk.O_2
import com.vk.api.sdk.W_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.ApiRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import app.util.AuthLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import command.ApiCommand

class AvatarUploader(
    private val currentUserId: UserId,
    private val fileUri: String,
    private val timeout: Long = TimeUnit.SECONDS.toMillis(UPLOADER_TIMEOUT_SECONDS),
    private val maxRetryCount: Int = DEFAULT_MAX_RETRIES,
    private val additionalQueryParams: Map<String, Int>? = null,
    private val cacheDir: File
) : ApiCommand<Unit>() {

    companion object {
        private const val DEFAULT_MAX_RETRIES = 2
        private const val UPLOADER_TIMEOUT_SECONDS = 30L
    }

    internal class UploadedPhotoInfo(
        val server: String,
        val photo: String,
        val hash: String
    )

    /**
     * Built once, so owner_id and the extra params are added a single time and the same request
     * object runs on every retry.
     */
    private val uploadServerRequest =
        GetUploadServerRequest(currentUserId, additionalQueryParams)

    private class GetUploadServerRequest(ownerId: UserId, additionalParams: Map<String, Int>?) :
        ApiRequest<String>("photos.getOwnerPhotoUploadServer") {

        init {
            addParam("owner_id", ownerId)
            additionalParams?.forEach { (key, value) -> addParam(key, value) }
        }

        override fun parse(responseJson: JSONObject): String {
            // Throws if the reply has no response object or no upload_url string in it.
            return responseJson.getJSONObject("response")
                .getString("upload_url")
        }
    }

    /**
     * Counts attempts from 0 and catches any Throwable. A failure is retried while attempt + 1 <=
     * maxRetryCount, so with maxRetryCount 2, attempts 0, 1 and 2 run and the error from attempt 2
     * is rethrown.
     */
    private tailrec fun fetchUploadUrl(manager: N_2, attempt: Int): String {
        return try {
            uploadServerRequest.execute(manager)
        } catch (e: Throwable) {
            if (attempt + 1 > maxRetryCount) {
                throw e
            } else {
                fetchUploadUrl(manager, attempt + 1)
            }
        }
    }

    /**
     * Uses the same retry rule as fetchUploadUrl and reuses one SavePhotoRequest for every
     * attempt.
     */
    private tailrec fun executeSaveWithRetry(
        manager: N_2,
        request: SavePhotoRequest,
        attempt: Int
    ) {
        try {
            request.execute(manager)
        } catch (e: Throwable) {
            if (attempt + 1 > maxRetryCount) {
                throw e
            } else {
                executeSaveWithRetry(manager, request, attempt + 1)
            }
        }
    }

    private class SavePhotoRequest(
        ownerId: UserId,
        server: String,
        photo: String,
        hash: String,
        additionalParams: Map<String, Int>?
    ) : ApiRequest<Unit>("photos.saveOwnerPhoto") {

        init {
            addParam("owner_id", ownerId)
            addParam("server", server)
            addParam("photo", photo)
            addParam("hash", hash)
            additionalParams?.forEach { (key, value) -> addParam(key, value) }
        }
    }

    override fun run(manager: N_2) = uploadAvatar(manager)

    protected fun uploadAvatar(manager: N_2) {
        val uploadServerUrl = fetchUploadUrl(manager, 0)
        // Matches both http and https, while file and content URIs fall through to the else
        // branch.
        if (fileUri.startsWith("http")) {  // fileUri is url
            // If the download response is not successful, nothing is uploaded or saved and the
            // method returns without an error, even though the upload URL has already been
            // fetched.
            val request = Request.Builder()
                  .url(fileUri)
                  .build()
            // Executed synchronously, so uploadAvatar returns only after the download, upload and
            // save finish, and download and upload failures reach the caller of run.
            OkHttpClient().newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    // Store image from url in app storage
                    val fileToCache = File(cacheDir, "avatar_to_upload_${System.currentTimeMillis()}")
                    try {
                        decodeAndSaveJpeg(fileToCache, response)
                        val fileToCacheUri =
                              Uri.fromFile(fileToCache).toString()
                        val uploadedPhotoInfo =
                              uploadPhotoToServer(manager, uploadServerUrl, fileToCacheUri)
                        try {
                            savePhoto(manager, uploadedPhotoInfo)
                        } catch (ex: Exception) {
                            AuthLogger.i("savePhotoFromServer", ex)
                        }
                    } finally {
                        // Removes the cached copy whether the upload succeeded or threw.
                        fileToCache.delete()
                    }
                }
            }
        } else {
            val uploadedPhotoInfo =
                  uploadPhotoToServer(manager, uploadServerUrl, fileUri)
            // Here a save failure is not caught and reaches the caller of run.
            savePhoto(manager, uploadedPhotoInfo)
        }
    }

    private fun savePhoto(manager: N_2, uploadedPhotoInfo: UploadedPhotoInfo) {
        executeSaveWithRetry(manager, SavePhotoRequest(
              currentUserId,
              uploadedPhotoInfo.server,
              uploadedPhotoInfo.photo,
              uploadedPhotoInfo.hash,
              additionalQueryParams
        ), 0)
    }

    private fun uploadPhotoToServer(
        manager: N_2,
        uploadServerUrl: String,
        contentTypeToUpload: String
    ): UploadedPhotoInfo {
        // Passes into the builder chain the upload URL, the lang value taken from manager, the
        // parsed URI under the name photo with the file name image.jpg, timeout and maxRetryCount.
        // UploadedPhotoParser turns the reply into UploadedPhotoInfo.
        val uploadedPhotoInfo = manager.j(
              W_2
                    .a_2()
                    .l(uploadServerUrl)
                    .b("lang", manager.p().Z())
                    .a("photo", Uri.parse(contentTypeToUpload), "image.jpg")
                    .k(timeout)
                    .j(maxRetryCount)
                    .c(),
              O_2.a.a(),
              UploadedPhotoParser
        )
        return uploadedPhotoInfo
    }

    private fun decodeAndSaveJpeg(fileToCache: File, response: Response) {
        var brInput: InputStream? = null
        var brOutput: FileOutputStream? = null
        try {
            brInput = response.body?.byteStream()
            brOutput = FileOutputStream(fileToCache)
            // Re-encodes whatever format was downloaded into JPEG at quality 100. If decoding
            // yields null, the failure is rethrown as an IOException.
            BitmapFactory
                  .decodeStream(brInput)
                  .compress(Bitmap.CompressFormat.JPEG, 100, brOutput)
        } catch (e: Exception) {
            throw IOException("Failed to decode downloaded image", e)
        } finally {
            // The input stream is closed before the output stream, and both are closed even when
            // decoding or compressing throws.
            brInput?.close()
            brOutput?.close()
        }
    }
}
