/*
 * Response to a binary call, carrying a status code, a revision, an id count and one or two
 * 16-byte ids. Decoder2 reads these fields in a fixed order and is reached only through the static
 * marked factory in the companion. Because two fields are byte arrays, equals, hashCode and
 * toString are written by hand to compare and print array contents rather than array references.
 */
package ru.pelraro.cloud.net.cloudapi.retrofit.metad

import androidx.annotation.Keep
import app.annotation.RuntimeMarker
import okhttp3.ResponseBody
import ru.pelraro.cloud.net.cloudapi.api2.revision.BaseRevision
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader

class NodeIdResponse(
    val operationReturnCode: Short,
    val rev_t: BaseRevision,
    val nodeIdCount: Long,
    val newNodeId: ByteArray,
    val oldNodeId: ByteArray?
) : BinaryConverterFactory.BinaryResponse {

    /**
     * Reads fields strictly in stream order; reordering the reads would misparse the body.
     */
    class Decoder2 : BinaryConverterFactory.ResponseDecoder<NodeIdResponse> {

        private val idLength = 16L


        override fun decode(response: ResponseBody): NodeIdResponse {
            val stream = response.byteStream()
            // The reader takes 0xA6, the same value NodeIdRequest writes first.
            val reader = ApiResponseReader(0xA6, stream)
            val revision = reader.readRevision()
            val idCount = reader.readVarUInt32()
            val id = reader.readBytes(idLength)
            // The old id follows only when more than one id is returned
            val oldId = if (idCount > 1L) {
                reader.readBytes(idLength)
            } else {
                null
            }
            val statuseCode = reader.statusCode
            // The `!!` on the revision and id throws NullPointerException if the reader returned
            // null for either.
            return NodeIdResponse(
                statuseCode,
                revision!!,
                idCount,
                id!!,
                oldId
            )
        }
    }

    /**
     * The arrays are compared with contentEquals, so equal bytes count as equal; a null old id
     * equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NodeIdResponse

        if (operationReturnCode != other.operationReturnCode) return false
        if (rev_t != other.rev_t) return false
        if (nodeIdCount != other.nodeIdCount) return false
        if (!newNodeId.contentEquals(other.newNodeId)) return false
        if (oldNodeId != null) {
            if (other.oldNodeId == null) return false
            if (!oldNodeId.contentEquals(other.oldNodeId)) return false
        } else if (other.oldNodeId != null) return false

        return true
    }

    /**
     * Matches equals by hashing array contents, with a null old id contributing 0.
     */
    override fun hashCode(): Int {
        var result = operationReturnCode.toInt()
        result = 31 * result + rev_t.hashCode()
        result = 31 * result + nodeIdCount.hashCode()
        result = 31 * result + newNodeId.contentHashCode()
        result = 31 * result + (oldNodeId?.contentHashCode() ?: 0)
        return result
    }

    /**
     * contentToString prints the bytes themselves instead of the array's identity.
     */
    override fun toString(): String {
        return "NodeIdResponse(operationReturnCode=$operationReturnCode, rev_t=$rev_t, nodeIdCount=$nodeIdCount, newNodeId=${newNodeId.contentToString()}, oldNodeId=${oldNodeId?.contentToString()})"
    }


    companion object {

        /**
         * Same reflective contract as NodeIdRequest's factory, here returning the decoder.
         */
        @RuntimeMarker
        @Keep
        @JvmStatic
        fun factory(): BinaryConverterFactory.ResponseDecoder<*> {
            return Decoder2()
        }
    }

}
