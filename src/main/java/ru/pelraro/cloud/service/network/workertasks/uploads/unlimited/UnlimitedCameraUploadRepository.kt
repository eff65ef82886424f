/*
 * Links a file into the user's cloud tree through FileAddApi by its SHA-1 hash, size and target
 * path, marked as an unlimited upload. linkFile builds an AddFileRequest from the file details,
 * the advertising id and whether the app is in the background. It maps the response name and node
 * id into a CreateBlobResult and reports a success event. On any failure it logs and hands the
 * error to reportError, which may throw a specific exception parsed from the server's error code
 * in place of the HTTP error. Otherwise linkFile rethrows the original error.
 */
package ru.pelraro.cloud.service.network.workertasks.uploads.unlimited

import com.google.gson.Gson

import retrofit2.HttpException

import ru.pelraro.cloud.models.fileid.FileNodeId
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.exceptions.BadBlobException
import ru.pelraro.cloud.net.exceptions.BadHashValueException
import ru.pelraro.cloud.net.exceptions.NoSpaceException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.reporting.packets.namedWithDefaults
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.service.network.tasks.FileUploadBaseTask
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.api.FileAddApi
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.exception.UnlimitedUploadFileNotSupported
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.exception.UnlimitedUploadMaxSizeException
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.exception.UnlimitedUploadNotAcceptable
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.model.AddFileRequest
import ru.pelraro.cloud.utils.SHA1

import team.vk.cloud.core.advertising.AdvertisingIdProvider
import team.vk.cloud.core.utils.android.os.AppVisibilityDelegate

import vk.team.cloud.logger.facade.CloudLogger

class UnlimitedCameraUploadRepository(
    private val fileAddApi: FileAddApi,
    private val appVisibilityDelegate: AppVisibilityDelegate,
    private val advertisingIdProvider: AdvertisingIdProvider
) {
    companion object

    /**
     * Reports and logs every failure; only an HttpException with a parsable error body is turned into a
     * specific exception and thrown here. Other errors return normally and the caller rethrows the
     * original.
     */
    private fun reportError(e: Throwable) {
        namedWithParams(
                "unlimited_upload_internal_error",
                mapOf(
                    "error" to e.javaClass.name,
                    "error_message" to (e.message ?: "")
                )
            ).report()
        CloudLogger.cLogE(e) { errorTag() }
        if (e is HttpException) {
            // Map the server's error code from the error body to a specific exception
            val errorBody = e.response()?.errorBody()
            if (errorBody != null) {
                // The body is read as a string once; it cannot be read again afterwards.
                // An unreadable or non-JSON body leaves the HttpException to propagate from the caller.
                val parsedResult = try {
                    Gson().fromJson(
                        errorBody.string(),
                        ru.pelraro.cloud.net.cloudapi.api2.model.file.Error::class.java
                    )
                } catch (parseError: Exception) {
                    null
                } ?: return
                // This second event carries the parsed server code, so a parsed HTTP failure
                // yields two analytics events: the internal error above and this one.
                namedWithParams(
                        "unlimited_upload_error",
                        mapOf("error" to parsedResult.error)
                    ).report()
                // Codes are matched exactly, so CONDITION/NOT_ACCEPTABLE/UNLIM_UPL_TOTAL never
                // falls into the CONDITION/NOT_ACCEPTABLE branch. Any unlisted code becomes a
                // generic RequestException carrying the HTTP status from e.code().
                val exception = when (parsedResult.error) {
                    "CONDITION/OVERQUOTA" -> NoSpaceException()
                    "CONDITION/BADBLOB" -> BadBlobException("AddBlobRequest failed!", e.code(), 253)
                    "CONDITION/NOT_ACCEPTABLE" -> UnlimitedUploadNotAcceptable(
                        "File can not be accepted from the user",
                        e.code(),
                        255
                    )
                    "CONDITION/NOT_ACCEPTABLE/UNLIM_UPL_TOTAL" -> UnlimitedUploadMaxSizeException(
                        "User loaded to cloud 20 terrabytes, need manual extend", e.code(), 255
                    )
                    "CONDITION/BODYTOOBIG" -> UnlimitedUploadFileNotSupported(
                        "Unexpected file size uploaded by unlimited upload flow", e.code(), 255
                    )
                    "BAD/REQUEST" -> RequestException(
                        "Bad hash!",
                        e.code(),
                        255,
                        BadHashValueException("Bad hash!", e.code(), 255)
                    )
                    "NOT/SUPPORTED" -> UnlimitedUploadFileNotSupported(
                        "Unexpected file type uploaded by unlimited upload flow", e.code(), 255
                    )
                    else -> RequestException("Request failed!", e.code(), 255)
                }
                throw exception
            }
        }
    }

    private fun errorTag() = "UNLIMITED_UPLOAD_ERROR"

    private fun addingLogMessage(fileName: String) = "UNLIMITED_UPLOAD adding $fileName to user tree"

    private fun failedLogMessage(fileName: String) = "UNLIMITED_UPLOAD_ERROR $fileName fail to add to user tree"

    private fun addedLogMessage(fileName: String) = "UNLIMITED_UPLOAD $fileName added to user tree using unlimited upload"

    /**
     * Suspends on the ad id lookup and on addFile. The caller gets either a CreateBlobResult with
     * wasCreated set or an exception, never a result marking failure.
     */
    @Suppress("LongParameterList")
    suspend fun linkFile(
        fileName: String,
        fileSize: Long,
        fileLastModifyOrigin: Long,
        cloudPathToUpload: String,
        sha1: ByteArray,
        uploadType: String
    ): FileUploadBaseTask.CreateBlobResult {
        CloudLogger.logInfo("UnlimitedCameraUploadRepository") { addingLogMessage(fileName) }
        // fileLastModifyOrigin - can be a negative value
        val fileLastModifyOriginPositive = fileLastModifyOrigin.coerceAtLeast(0)
        // The ad id lookup and the hex conversion sit inside the try, so their failures are
        // logged, reported and rethrown the same way as API errors.
        val linkFileResponse = try {
            val advertisingId = advertisingIdProvider.getAdId()
            val hexUnicHash = SHA1.SHA1toHEXString(sha1)
            // The request path joins the target folder and the file name via genFullObjName.
            // isBackground is true only when the visibility delegate reports Background at the
            // moment of the call.
            fileAddApi.addFile(
                AddFileRequest(
                    hash = hexUnicHash,
                    lastModified = fileLastModifyOriginPositive,
                    path = CloudFileSystemObject.genFullObjName(cloudPathToUpload, fileName),
                    size = fileSize,
                    unlimitedUpload = true,
                    platform = "cloud-android",
                    isBackground = appVisibilityDelegate.getVisibility() == AppVisibilityDelegate.ChangeVisibilityListener.Visibility.Background,
                    gaID = advertisingId,
                    uploadType = uploadType
                )
            )
        } catch (e: Throwable) {
            CloudLogger.logInfo("UnlimitedCameraUploadRepository") { failedLogMessage(fileName) }
            // If reportError maps an HTTP error, its new exception escapes from here and the throw
            // below is skipped. Otherwise e is rethrown unchanged.
            reportError(e)
            throw e
        }

        // Reached only when addFile returned without throwing, so the success event never follows
        // a reported failure.
        namedWithDefaults("unlimited_upload_success").report()
        CloudLogger.logInfo("UnlimitedCameraUploadRepository") { addedLogMessage(fileName) }
        return FileUploadBaseTask.CreateBlobResult().apply {
            wasCreated = true
            // The name comes from the server response rather than from the requested fileName, and
            // the raw node id is wrapped through FileNodeId.create.
            name = linkFileResponse.getName()
            nodeId = FileNodeId.create(linkFileResponse.getNodeId())
        }
    }
}
