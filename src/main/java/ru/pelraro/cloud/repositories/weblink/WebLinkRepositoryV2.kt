/*
 * Creates, removes and configures public links for cloud paths through the weblink HTTP service.
 * Server responses are turned into PublicLink values, with expiry in milliseconds and a generated
 * full link. Create and remove call the server first, then update the local weblink writer and
 * record analytics. If the server call throws, the later steps are skipped. Most suspend methods
 * return a Result, while getPathInfo returns null for HTTP 404 or 400; the Rx methods expose the
 * coroutine versions as Maybe and Single.
 */
package ru.pelraro.cloud.repositories.weblink

import android.content.Context

import cloud.zalvanix.WeblinkWriter

import io.reactivex.Maybe
import io.reactivex.Single

import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.rx2.rxSingle

import retrofit2.HttpException

import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.data.api.retrofit.WebLinkService
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.weblink.PathInfoRequest
import ru.pelraro.cloud.models.weblink.PublicLink
import ru.pelraro.cloud.models.weblink.PublicLinkDeletePasswordRequest
import ru.pelraro.cloud.models.weblink.PublicLinkGetListRequest
import ru.pelraro.cloud.models.weblink.PublicLinkGetListResponse
import ru.pelraro.cloud.models.weblink.PublicLinkGetPasswordInfoResponse
import ru.pelraro.cloud.models.weblink.PublicLinkRequest
import ru.pelraro.cloud.models.weblink.PublicLinkSetExpiresRequest
import ru.pelraro.cloud.models.weblink.PublicLinkSetPasswordRequest
import ru.pelraro.cloud.models.weblink.ServerPublicLink
import ru.pelraro.cloud.models.weblink.SharePublicLinkRequest
import ru.pelraro.cloud.models.weblink.UnSharePublicLinkRequest
import ru.pelraro.cloud.utils.PublicLinkUtils2
import ru.pelraro.cloud.utils.UserAgentProvider

class WebLinkRepositoryV2 (
    private val application: Context,
    private val localApi: WeblinkWriter,
    private val webApi: WebLinkService,
    private val userAgentProvider: UserAgentProvider

) {
    // region helpers

    private fun toMillis(secondsOrNull: Long?): Long? =
        secondsOrNull?.times(1000)

    /**
     * Integer division drops the remainder, so 1999 ms becomes 1 s; a null value stays null.
     */
    private fun toSeconds(msecOrNull: Long?): Long? =
        msecOrNull?.div(1000)

    /**
     * Only an accessMode equal to "rw", ignoring case, makes the link writable. Any other value is
     * read-only. The expiry arrives in seconds and is converted to milliseconds.
     */
    private fun toPublicLink(publicLink: ServerPublicLink): PublicLink =
        PublicLink(
            id = publicLink.id,
            path = publicLink.path,
            name = publicLink.name,
            message = publicLink.message,
            isWritable = publicLink.accessMode.equals("rw", ignoreCase = true),
            expires = toMillis(publicLink.expires),
            fullLink = PublicLinkUtils2.generateFullLink(publicLink.id, userAgentProvider)
        )

    /**
     * A null objectName means the folder itself, marked by a trailing slash, so "/docs" becomes
     * "/docs/".
     */
    fun buildObjectPath(folderPath: String, objectName: String?): String =
        if (objectName == null) {
            "$folderPath/"
        } else {
            CloudFileSystemObject.genFullObjName(folderPath, objectName)
        }

    /**
     * Requests only the first page: at most 20 entries from offset 0, sorted by name in ascending
     * order.
     */
    private fun createListRequest(publicPath: String): PublicLinkGetListRequest =
        PublicLinkGetListRequest(
            path = publicPath,
            direction = "asc",
            sort = "name",
            limit = 20,
            offset = 0
        )
    // endregion

    // region "GET" operations
    suspend fun getPathInfo(fullPath: String): PublicLink? =
        try {
            val response = webApi.getPathInfo(PathInfoRequest(fullPath))
            toPublicLink(response)
        } catch (e: Throwable) {
            // A 404 or 400 is read as "no link for this path" and gives null. Every other failure,
            // HTTP or not, is rethrown to the caller.
            if (e is HttpException && (e.code() == 404 || e.code() == 400)) {
                null
            } else {
                throw e
            }
        }

    /**
     * When getPathInfo returns null, the Maybe completes empty without emitting an item.
     */
    fun getPathInfoRx(folderPath: String): Maybe<PublicLink> =
        rxMaybe { getPathInfo(folderPath) }

    /**
     * Any exception from the request is captured as a failed Result instead of being thrown.
     */
    suspend fun getPublicLinkInfo(publicPath: String): Result<PublicLinkGetListResponse> =
        runCatching {
            webApi.getList(createListRequest(publicPath))
        }

    suspend fun getPasswordInfo(publicId: String, password: String): Result<PublicLinkGetPasswordInfoResponse> =
        runCatching {
            webApi.getPasswordInfo(publicId, password)
        }
    // endregion

    // region "SET" operations

    // region create/remove

    suspend fun createWebLink(folderPath: String, objectName: String?, expires: Long?): Result<PublicLink> =
        runCatching {
            val path = buildObjectPath(folderPath, objectName)
            // The expiry is sent in seconds, or as null. If share throws, the local mark, the
            // analytics call and the conversion below are all skipped.
            val response = webApi.share(SharePublicLinkRequest(path, toSeconds(expires)))
            // The local mark receives folderPath and objectName separately, not the joined path
            // built above.
            localApi.setWeblink(folderPath, objectName)
            if (objectName != null) {
                // A single file reports -1 as its size because no size lookup is made.
                Analytics.getInstance().trackWeblinkCreate(true, false, -1L)
            } else {
                // The size lookup runs only for folders, after the link already exists on the
                // server. If it throws, the Result is a failure even though the share has
                // succeeded.
                val folderSize = FolderFetcher.fetchFolderSize(application, path, userAgentProvider)
                Analytics.getInstance().trackWeblinkCreate(true, true, folderSize)
            }
            toPublicLink(response)
        }

    fun createWebLinkRx(folderPath: String, objectName: String?, expires: Long?): Single<PublicLink> =
        rxSingle { createWebLink(folderPath, objectName, expires).getOrThrow() }

    suspend fun removeWebLink(folderPath: String, objectName: String?): Result<Unit> =
        runCatching {
            // The local weblink is cleared only after unshare returns without throwing.
            webApi.unshare(UnSharePublicLinkRequest(buildObjectPath(folderPath, objectName)))
            localApi.clearWeblink(folderPath, objectName)
            Analytics.getInstance().trackWeblinkRemoved()
        }

    // endregion

    // region change access type

    private suspend fun setReadOnly(id: String): Result<Unit> =
        runCatching {
            // Links are addressed on the server as "public/" followed by the id.
            webApi.setReadonly(PublicLinkRequest("public/$id"))
            Analytics.getInstance().trackWeblinkSetReadOnly()
        }

    private suspend fun setWritable(id: String): Result<Unit> =
        runCatching {
            webApi.setWritable(PublicLinkRequest("public/$id"))
            Analytics.getInstance().trackWeblinkSetWritable()
        }

    suspend fun setAccessType(id: String, writable: Boolean): Result<Unit> =
        if (writable) {
            setWritable(id)
        } else {
            setReadOnly(id)
        }

    // endregion

    // region configure

    suspend fun setPassword(publicId: String, password: String): Result<Unit> =
        runCatching {
            webApi.setPassword(PublicLinkSetPasswordRequest(publicId, password))
        }

    suspend fun deletePassword(publicId: String): Result<Unit> =
        runCatching {
            webApi.deletePassword(PublicLinkDeletePasswordRequest(publicId))
        }

    /**
     * The response is returned as the raw ServerPublicLink, with no conversion to PublicLink. Its
     * expiry therefore stays in the server's seconds form.
     */
    suspend fun setExpires(id: String, expires: Long?): Result<ServerPublicLink> =
        runCatching {
            webApi.setExpires(PublicLinkSetExpiresRequest(
                publicLinkPath = "public/$id",
                expires = toSeconds(expires)
            ))
        }

    // endregion

    // endregion

}
