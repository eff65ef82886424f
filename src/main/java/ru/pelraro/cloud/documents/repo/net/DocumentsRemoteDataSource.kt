/*
 * Calls DocumentsService for the document list, image pages, and linking files to documents,
 * turning each response status into data or an error. Status 0 means success everywhere. The two
 * read calls also treat 404 as an empty result, while the three link calls fail on any nonzero
 * status with a ServerResponseException. Image pages carry a continuation cursor only when the
 * server marks the response truncated.
 */
package ru.pelraro.cloud.documents.repo.net

import io.reactivex.Completable
import io.reactivex.Single
import ru.pelraro.cloud.data.api.retrofit.DocumentsService
import ru.pelraro.cloud.documents.domain.DocumentImagesResponse
import ru.pelraro.cloud.documents.domain.DocumentsListData
import ru.pelraro.cloud.documents.domain.FileInfoRequest
import ru.pelraro.cloud.documents.domain.LinkDocumentRequest
import ru.pelraro.cloud.documents.domain.RelinkRequest
import ru.pelraro.cloud.documents.domain.UnlinkRequest
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.documents.utils.Page
import ru.pelraro.cloud.net.exceptions.RequestException
import vk.team.cloud.logger.facade.CloudLogger

class DocumentsRemoteDataSource(
    private val documentsService: DocumentsService
) {
    /**
     * Only truncated == true yields the cursor; false and null both give null, so a response with
     * truncated null is treated as the last page.
     */
    fun extractCursor(reposnse: DocumentImagesResponse): String? {
        return if (reposnse.truncated == true) reposnse.cursor else null
    }
    /**
     * The locale is passed to the service unchanged.
     */
    fun fetchDocumentList(locale: String): Single<DocumentsListData> {
        return documentsService.listDocuments(locale).map { response ->
            when (response.status) {
                0 -> {
                    DocumentsListData(response.list, response.userDocCount)
                }
                // A 404 gives an empty list with a null count, so callers see no documents rather
                // than a failure.
                404 -> {
                    DocumentsListData(listOf(), null)
                }
                else -> {
                    // Any other status is logged and thrown inside map, which RxJava delivers
                    // downstream as onError.
                    CloudLogger.cLogD(clazz = javaClass) {
                        "[Documents] DocumentsRecognizeEnable status code = ${response.status}"
                    }
                    throw RequestException(
                        "[Documents] DocumentsRecognizeEnableStatus code = ${response.status}",
                        response.status,
                        0
                    )
                }
            }
        }
    }

    /**
     * limit, cursor, from and to are all nullable and go to the service as given.
     */
    fun fetchImagePage(documentId: Int, limit: Int?, cursor: String?, from: Long?, to: Long?): Single<Page<String>> {
        return documentsService.getDocumentImages(documentId, limit, cursor, from, to).flatMap { response ->
            when {
                response.status == 0 -> {
                    // The same limit the caller passed goes into Page.create alongside the
                    // extracted cursor.
                    Single.just(Page.create(extractCursor(response), limit, response.list!!))
                }
                response.status == 404 -> {
                    // A 404 still yields a page, with the cursor extracted as usual and no items.
                    Single.just(Page.create(extractCursor(response), limit, listOf()))
                }
                else -> {
                    Single.error(DocumentsRepository.ServerResponseException(
                        response.status,
                        response.status_description))
                }
            }
        }
    }

    fun linkDocument(docId: Int, nodeId: String, ext: String): Completable {
        // Only nodeId and ext are set on FileInfoRequest; any other fields keep their defaults.
        val request = LinkDocumentRequest(FileInfoRequest(nodeId, ext = ext))
        return documentsService.linkDocument(docId, request).flatMapCompletable { response ->
            if (response.status == 0) {
                Completable.complete()
            } else {
                Completable.error(DocumentsRepository.ServerResponseException(
                    response.status,
                    response.message))
            }
        }
    }

    fun relinkDocument(newDoc: Int, oldDoc: Int, nodeId: String): Completable {
        // RelinkRequest takes nodeId, oldDoc, newDoc in that order, unlike this method's
        // parameters, so keep the mapping when editing.
        return documentsService.moveDocument(RelinkRequest(nodeId, oldDoc, newDoc))
            .flatMapCompletable { response ->
                if (response.status == 0) {
                    Completable.complete()
                } else {
                    Completable.error(DocumentsRepository.ServerResponseException(
                        response.status,
                        response.message))
                }
            }
    }

    fun unlinkDocument(docId: Int, nodeId: String): Completable {
        // The document id goes in the path and only nodeId goes in the request body.
        val request = UnlinkRequest(nodeId)
        return documentsService.unlinkDocument(docId, request).flatMapCompletable { response ->
            if (response.status == 0) {
                Completable.complete()
            } else {
                Completable.error(DocumentsRepository.ServerResponseException(
                    response.status,
                    response.message))
            }
        }
    }
}
