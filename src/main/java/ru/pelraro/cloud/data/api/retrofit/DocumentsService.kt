/*
 * Declares the Retrofit calls for documents: moving, linking and unlinking a document, listing
 * documents for a locale, turning recognition on or off, and reading a document's images. Each
 * call returns an RxJava Single, and callers subscribe to it to get the parsed response or the
 * error. Each method carries a TrafficTag in the "documents" group, so its traffic is counted
 * under the name given there. The auth_required and param_host_symbol flags are fixed in every
 * path, so callers never pass them. The companion holds a Hilt entry point for code that is not
 * itself injected.
 */
package ru.pelraro.cloud.data.api.retrofit

import io.reactivex.Single
import dagger.hilt.EntryPoint
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TrafficTag
import ru.pelraro.cloud.documents.domain.DocumentImagesResponse
import ru.pelraro.cloud.documents.domain.DocumentListResponse
import ru.pelraro.cloud.documents.domain.LinkDocumentRequest
import ru.pelraro.cloud.documents.domain.LinkResponse
import ru.pelraro.cloud.documents.domain.RecognitionRequest
import ru.pelraro.cloud.documents.domain.RelinkRequest
import ru.pelraro.cloud.documents.domain.RelinkResponse
import ru.pelraro.cloud.documents.domain.UnlinkRequest
import ru.pelraro.cloud.documents.domain.UnlinkResponse
import ru.pelraro.cloud.models.response.ApiResponseStatus

interface DocumentsService {

    @TrafficTag(
        group = "documents",
        name = "move",
    )
    @POST("/api/v1/move_document?auth_required=WEB&param_host_symbol=R")
    fun moveDocument(
        @Body relinkRequest: RelinkRequest,
    ): Single<RelinkResponse>

    @TrafficTag(
        group = "documents",
        name = "details_link",
    )
    /**
     * The document id fills the {document_id} segment, and the link details go in the JSON body;
     * unlinkDocument below uses the same path pattern with its own body type.
     */
    @POST("/api/v1/documents/{document_id}/link?auth_required=WEB&param_host_symbol=R")
    fun linkDocument(
        @Path("document_id") documentId: Int,
        @Body body: LinkDocumentRequest
    ): Single<LinkResponse>

    @TrafficTag(
        group = "documents",
        name = "details_unlink",
    )
    @POST("/api/v1/documents/{document_id}/unlink?auth_required=WEB&param_host_symbol=R")
    fun unlinkDocument(
        @Path("document_id") documentId: Int,
        @Body unlinkRequest: UnlinkRequest
    ): Single<UnlinkResponse>

    @TrafficTag(
        group = "documents",
        name = "list",
    )
    /**
     * Retrofit appends locale after the fixed flags, giving a query such as
     * auth_required=WEB&param_host_symbol=R&locale=ru.
     */
    @GET("/api/v1/documents?auth_required=WEB&param_host_symbol=R")
    fun listDocuments(
        @Query("locale") locale: String
    ): Single<DocumentListResponse>

    @TrafficTag(
        group = "documents",
        name = "recognize_enable",
    )
    @POST("/api/v1/features/documents/recognize/enable?auth_required=WEB&param_host_symbol=R")
    fun enableRecognition(
        @Body request: RecognitionRequest
    ): Single<ApiResponseStatus>

    @TrafficTag(
        group = "documents",
        name = "recognize_disable",
    )
    /**
     * Unlike enableRecognition, this call sends no body; the path alone selects the action.
     */
    @POST("/api/v1/features/documents/recognize/disable?auth_required=WEB&param_host_symbol=R")
    fun disableRecognition(): Single<ApiResponseStatus>

    //get document images
    @TrafficTag(
        group = "documents",
        name = "details_images",
    )
    /**
     * Retrofit leaves out any of limit, cursor, from or to that is null, so callers send only the
     * filters they need; for example, only limit=20 yields just "&limit=20" after the fixed flags.
     */
    @GET("/api/v1/documents/{document_id}/images?auth_required=WEB&param_host_symbol=R")
    fun getDocumentImages(
        @Path("document_id") documentId: Int,
        @Query("limit") limit: Int?,
        @Query("cursor") cursor: String?,
        @Query("from") from: Long?,
        @Query("to") to: Long?
    ): Single<DocumentImagesResponse>

    companion object {

        /**
         * Entry point that exposes DocumentsService.
         */
        @EntryPoint
        interface DocumentsApiEntryPoint {
            /**
             * Hilt builds this accessor; callers get the service through EntryPoints with a
             * component and this interface.
             */
            fun documentsService(): DocumentsService
        }
    }
}
