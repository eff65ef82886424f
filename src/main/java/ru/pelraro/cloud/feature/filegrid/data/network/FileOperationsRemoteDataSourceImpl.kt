/*
 * Sends a file-deletion request and turns the reply into either a normal return or an exception.
 * The request is a binary message built with DataEncoder and posted through MetadService. The
 * reply is checked at the HTTP level first, then decoded by ApiResponseReader for an application
 * status.
 */
package ru.pelraro.cloud.feature.filegrid.data.network

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import ru.pelraro.cloud.data.api.retrofit.MetadService
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRemoteDataSource
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.net.exceptions.VersionConflictException
import ru.pelraro.cloud.utils.DataEncoder

class FileOperationsRemoteDataSourceImpl(
    private val api: MetadService
) : FileOperationsRemoteDataSource {

    @Throws(IOException::class)
    private fun buildRequestBody(filePath: String?): RequestBody {
        // Writes, in this order, the value 104, the revision from MPR_NONE and the normalized
        // path, then wraps the bytes as an octet-stream body.
        val bos = ByteArrayOutputStream()
        val output = DataEncoder(bos)
        output.writeU16(104)
        output.writeRevision(MPR_NONE())
        output.writeNormalizedString(filePath)
        return bos.toByteArray().toRequestBody("application/octet-stream".toMediaType())
    }

    @Throws(IOException::class)
    override suspend fun deleteFile(filePath: String) {
        val dataBody = buildRequestBody(
            filePath = filePath
        )

        val result = api.deleteFile(dataBody)
        val resultCode = result.code()
        // Any HTTP code other than 200 fails before the body is read, with 0 passed in place of an
        // application status.
        if (resultCode != HttpURLConnection.HTTP_OK) {
            throw RequestException(
                "DeleteFileRequest:ResponseParserInterface HTTP error code = $resultCode",
                resultCode,
                0
            )
        }

        // A missing body throws IllegalArgumentException, and use closes the body on every path,
        // including the throws below.
        requireNotNull(result.body()).use { body ->
            val resultStream = body.byteStream()
            val response = ApiResponseReader(104, BufferedInputStream(resultStream))
            val status: Short = response.statusCode
            // Status 0 or 1 is success. Status 254 reads a revision from the stream and throws
            // VersionConflictException, and any other status throws RequestException carrying the
            // status and path.
            if (status != 0.toShort() && status != 1.toShort()) {
                when (status) {
                    254.toShort() -> {
                        val actualRev = response.readRevision()
                        throw VersionConflictException(
                            "DeleteFileRequest failed!",
                            actualRev
                        )
                    }

                    else -> throw RequestException(
                        "File deleting failed!",
                        resultCode,
                        status.toInt(),
                        filePath
                    )
                }
            }
        }
    }
}
