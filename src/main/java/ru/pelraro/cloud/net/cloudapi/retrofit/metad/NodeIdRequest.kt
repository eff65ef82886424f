/*
 * Request body holding a path and a flag word, which BinaryConverterFactory serializes through the
 * encoder that the companion's marked factory returns. The encoder writes a 16-bit 0xA6, an empty
 * revision, the path as a C string and the flags as a 32-bit value, in that order. The bytes are
 * sent as application/octet-stream.
 */
package ru.pelraro.cloud.net.cloudapi.retrofit.metad

import androidx.annotation.Keep
import app.annotation.RuntimeMarker
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.utils.DataEncoder

data class NodeIdRequest(
    val path: String,
    val flags: Long
) : BinaryConverterFactory.BinaryRequest {

    class Encoder2 : BinaryConverterFactory.RequestEncoder<NodeIdRequest> {
        override fun encode(value: NodeIdRequest): RequestBody {
            val buff = ByteArrayOutputStream()
            val ds = DataEncoder(buff)
            // The same 0xA6 value is passed to ApiResponseReader when NodeIdResponse is decoded.
            ds.writeU16(0xA6)
            ds.writeRevision(MPR_NONE())
            ds.writeCString(value.path)
            ds.writeU32(value.flags)

            return RequestBody.create("application/octet-stream".toMediaTypeOrNull(), buff.toByteArray())
        }
    }

    companion object {

        @RuntimeMarker
        @Keep
        @JvmStatic
        fun factory(): BinaryConverterFactory.RequestEncoder<*> {
            return Encoder2()
        }
    }
}
