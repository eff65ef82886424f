/*
 * Encodes gallery requests into a binary command format, posts them through MetadService and
 * decodes the binary replies. Snapshot requests carry a flags word built from remote params,
 * request options and the account type. Snapshot replies become a rate limit, a quota-limited
 * revision or a full snapshot, and unexpected statuses turn into exceptions. Favourite replies
 * reduce to a success boolean, and HTTP failures are logged rather than thrown.
 */
package ru.pelraro.cloud.gallery.v2.repo

import java.io.ByteArrayOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import ru.pelraro.cloud.data.api.retrofit.MetadService
import ru.pelraro.cloud.net.cloudapi.api2.revision.MPR_NONE
import ru.pelraro.cloud.net.cloudapi.base.ApiResponseReader
import ru.pelraro.cloud.net.exceptions.NetworkException
import ru.pelraro.cloud.net.exceptions.NoEntryException
import ru.pelraro.cloud.net.exceptions.RequestException
import ru.pelraro.cloud.utils.DataEncoder
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.logger.facade.CloudLogger

internal class GalleryWebApiImpl(
    private val metadService: MetadService,
    private val remoteParamsProvider: Provider<RemoteParams>
): GalleryWebApi {

    @Throws(IOException::class)
    override suspend fun setFavouriteFlag(request: FavouriteRequest): FavouriteResponse {
        val requestBody = buildFavouriteRequestBody(request)
        val response = metadService.addToFavorite(requestBody)
        return parseFavouriteResponse(request, response)
    }

    /**
     * Both the NetworkException raised on HTTP failure and the status exceptions raised in
     * parseSnapshotResponse propagate to the caller.
     */
    override suspend fun getGallerySnapshot(request: GalleryRequest): GalleryResult {
        val requestBody = buildSnapshotRequestBody(request)
        val response = metadService.getFullSnapshot(requestBody)
        return parseSnapshotResponse(request, response)
    }

    /**
     * The body holds the command id, the root path "/", a fixed u32, the flags word and a
     * length-prefixed fingerprint, in that order.
     */
    private fun buildSnapshotRequestBody(request: GalleryRequest): RequestBody {
        val baos = ByteArrayOutputStream()
        val encoder = DataEncoder(baos)
        // 117 equals CMD_GET_ALL_ITEMS (0x75), the command the response reader expects in the
        // reply header.
        encoder.writeU16(117) // GetAllItems cmd
        encoder.writeNormalizedString("/") // request path
        encoder.writeU32(0xFFFFFFFF)
        // Example: with extended attributes on, taggerAttrs off, a fingerprint present and a
        // non-PDD account, the flags are 0x1C1 | 0x4 | 0x800 = 0x9C5.
        var flags = if (remoteParamsProvider.invoke().isGalleryExtendedAttributesEnabled()) 0x1C1 else 0x41
        if (request.taggerAttrs) {
            flags = flags or 0x2000
        }
        if (request.fingerprint != null) {
            // With taggerAttrs set, a fingerprint adds 0x4004 rather than 0x4.
            flags = if (request.taggerAttrs) {
                flags or 0x4004
            } else {
                flags or 0x4
            }
        }
        if (!Preferences.getInstance().isPddAccount) {
            flags = flags or 0x800
        }
        encoder.writeU32(flags.toLong()) // response flags
        // A null fingerprint is sent as a zero-length byte array, so the body layout stays the
        // same either way.
        encoder.writeBytesWithLength(request.fingerprint ?: ByteArray(0)) // request fingerprint
        val bodyBytes = baos.toByteArray()
        return bodyBytes.toRequestBody(OCTET_STREAM_TYPE, 0, bodyBytes.size)
    }

    private fun parseSnapshotResponse(
        request: GalleryRequest,
        response: Response<ResponseBody>,
    ): GalleryResult {
        // Any non-2xx HTTP response becomes a NetworkException before the body is read.
        if (!response.isSuccessful) {
            throw NetworkException("Http error code ${response.code()}")
        }
        val responseBytes = response.body()!!.bytes()
        val responseReader = ApiResponseReader(
            CMD_GET_ALL_ITEMS.toShort(),
            responseBytes,
        )
        responseReader.readHeader(false)
        val statusCode = responseReader.statusCode.toInt()
        // A no-entry status throws NoEntryException. Quota-limited and rate-limited statuses fall
        // through to their own results, and every other non-OK status throws RequestException with
        // both the HTTP code and the server status.
        if (statusCode != NETAPI_STATUS_OK) {
            if (statusCode == NETAPI_STATUS_NO_ENTRY) {
                throw NoEntryException("Gallery snapshot request error: no entry")
            }
            if (statusCode != NETAPI_STATUS_QUOTA_LIMITED &&
                statusCode != NETAPI_STATUS_RATE_LIMITED) {
                throw RequestException(
                    "Gallery snapshot request error",
                    response.code(),
                    statusCode,
                )
            }
        }
        // A rate-limited reply returns before any revision data is read.
        if (statusCode == NETAPI_STATUS_RATE_LIMITED) {
            return GalleryResult.RateLimit
        }
        // The revision tag and the two longs must be read in this order, because the reader
        // advances through the bytes sequentially.
        responseReader.readRevisionTag()
        val revisionDatabase = responseReader.readLong()
        val revisionData = responseReader.readLong()
        val revision = SnapshotRevision(
            dbVersion = revisionDatabase,
            dataVersion = revisionData,
        )
        // A quota-limited reply carries the revision but no fingerprint or snapshot data.
        if (statusCode == NETAPI_STATUS_QUOTA_LIMITED) {
            return GalleryResult.QuotaLimited(revision)
        }
        val fingerprint = responseReader.readBytes()
        // When the request asked for tagger attributes, the reply holds an extra long here. It has
        // to be consumed so that the snapshot slice starts at the right offset.
        if (request.taggerAttrs) {
            responseReader.readLong()
        }

        // All bytes after the reader's current position are copied unparsed as the packed
        // snapshot.
        val packedFuture = responseBytes.copyOfRange(
            responseReader.position().toInt(),
            responseBytes.size
        )
        return GalleryResult.Snapshot2(
            quota = revision,
            fingerprint = fingerprint,
            shapshot = packedFuture
        )
    }

    @Throws(IOException::class)
    private fun buildFavouriteRequestBody(request: FavouriteRequest): RequestBody {
        val baos = ByteArrayOutputStream()
        val encoder = DataEncoder(baos)
        // The body is the command id, an empty revision, the path as a C string, FAV_DIR, and
        // FAV_SET or FAV_RESET.
        encoder.writeU16(CMD_SET_FAVOURITE_FLAG) // SetFavouriteFlag cmd
        encoder.writeRevision(MPR_NONE()) // no revision
        encoder.writeCString(request.path)
        encoder.writeU32(FAV_DIR)
        encoder.writeU32(if (request.isFavourite) FAV_SET else FAV_RESET)
        val bodyBytes = baos.toByteArray()
        return bodyBytes.toRequestBody(OCTET_STREAM_TYPE, 0, bodyBytes.size)
    }

    @Throws(IOException::class)
    private fun parseFavouriteResponse(
        request: FavouriteRequest,
        response: Response<ResponseBody>,
    ): FavouriteResponse {
        // An HTTP failure is logged and reported as success = false rather than thrown.
        if (!response.isSuccessful) {
            CloudLogger.e("GalleryWebApi") { favouriteErrorMessage(response) }
            return FavouriteResponse(success = false)
        }
        val responseBytes = response.body()!!.bytes()
        val responseReader = ApiResponseReader(
            CMD_SET_FAVOURITE_FLAG.toShort(),
            responseBytes
        )
        responseReader.readHeader(false)
        // Success means the header status is NETAPI_STATUS_OK; any other status yields false.
        return FavouriteResponse(success = responseReader.statusCode.toInt() == NETAPI_STATUS_OK)
    }

    private fun favouriteErrorMessage(response: Response<*>): String {
        return "Favourite: http error code ${response.code()}"
    }

    companion object {
        private val OCTET_STREAM_TYPE = "application/octet-stream".toMediaType()
        private const val CMD_GET_ALL_ITEMS = 0x0075
        private const val NETAPI_STATUS_OK = 0
        private const val NETAPI_STATUS_QUOTA_LIMITED = 12
        private const val NETAPI_STATUS_NO_ENTRY = 1
        private const val NETAPI_STATUS_RATE_LIMITED = 25

        private const val CMD_SET_FAVOURITE_FLAG = 0x00A2
        private const val FAV_DIR = 0x00000001L
        private const val FAV_SET = 0x00000001L
        private const val FAV_RESET = 0x00000002L
    }
}
