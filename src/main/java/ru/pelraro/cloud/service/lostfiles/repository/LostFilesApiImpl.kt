/*
 * Encodes a lost-files request into a binary body, posts it through the service and turns the
 * reply into a LostFilesResult. getLostFiles writes command code 159 and optional flags, then
 * checks the HTTP status and the reply's status code. Status 0 leads to readLostFiles, which
 * decodes each length-prefixed record into a LostFile. Status 25 maps to Empty2, and any other
 * status becomes an Error.
 */
package ru.pelraro.cloud.service.lostfiles.repository

import java.io.ByteArrayOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.utils.DataDecoder
import ru.pelraro.cloud.utils.DataEncoder

class LostFilesApiImpl(private val lostFilesApiService: LostFilesApiService) : LostFilesApi {
    companion object {
        private val octetStreamType = "application/octet-stream".toMediaType()
    }

    @Throws(IOException::class, NetworkException::class)
    override suspend fun getLostFiles(request: LostFilesRequest): LostFilesResult {
        val outStream = ByteArrayOutputStream()
        DataEncoder(outStream).apply {
            // command code of the lost files request
            writeU16(159)
            // The flags field is written only when flags is nonzero, and only its lowest bit is
            // sent; for example, flags 6 is nonzero yet writes 0.
            if (request.flags != 0L) {
                writeU32(request.flags and 1L)
            }
        }

        val responseBody =
            lostFilesApiService.fetchLostFiles(outStream.toByteArray().toRequestBody(octetStreamType))

        // A non-success HTTP reply becomes an Error result rather than an exception, while a
        // missing body below is thrown.
        if (!responseBody.isSuccessful) {
            return LostFilesResult.Error(NetworkException("Http error code ${responseBody.code()}"))
        }

        val body =
            responseBody.body() ?: throw NetworkException("Empty body")
        val data = body.bytes()
        // The reader gets the same command code 159 that the request was encoded with.
        val reader = ApiResponseReader(159, data)
        reader.isVerbose = false
        val statusCode = reader.statusCode
        return when (statusCode) {
            0.toShort() -> {
                val lostFiles = readLostFiles(reader)
                // The count given to Success is the size of the decoded list, not a separate value
                // read from the reply.
                LostFilesResult.Success(lostFiles.count().toLong(), lostFiles)
            }
            25.toShort() -> {
                LostFilesResult.Empty2
            }
            else -> {
                LostFilesResult.Error(
                    RequestException(
                        "Lost files request error",
                        responseBody.code(),
                        statusCode.toInt()
                    )
                )
            }
        }
    }

    private fun readLostFiles(decoder: ApiResponseReader): List<LostFile> {
        val result = mutableListOf<LostFile>()
        // The reply begins with a variable-length record count. Each record is read as its own
        // byte block and decoded by a separate decoder, so every record starts from a fresh
        // position.
        var count = decoder.readVarUInt32()
        while (count-- > 0) {
            val encodedFile = decoder.readBytes()
            val fileDecoder = DataDecoder(encodedFile).apply { isVerbose = false }
            // Fields are read in a fixed order: 20 raw hash bytes, a variable-length size, then
            // the path string. This order must match how the record is encoded.
            result.add(
                LostFile(
                    encodedFile.size.toLong(),
                    fileDecoder.readRawBytes(20).copyOf().asUByteArray(),
                    fileDecoder.readVarUInt64(),
                    fileDecoder.readString()
                )
            )
        }
        return result
    }
}
