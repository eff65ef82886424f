/*
 * Turns cloud paths into document images by asking the metad service for a file's node id and
 * handing it, as a UUID string, to DocumentsRepository. It also loads document pages, stores
 * cursors and moves image nodes between documents. The repository and the service are each created
 * lazily on first use, the service through a Hilt entry point on the application instance.
 */
package ru.pelraro.cloud.documents.domain

import io.reactivex.Completable
import io.reactivex.Single
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.data.api.retrofit.MetadService
import ru.pelraro.cloud.documents.repo.DocumentCursor
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.documents.utils.Page
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.cloudapi.retrofit.metad.NodeIdRequest
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.ui.views.CloudBaseApplication
import ru.pelraro.cloud.utils.system.LargeDataKeeper
import team.vk.cloud.core.utils.UuidConverter

class DocumentImagesInteractor(
    private val documentsRepository: Lazy<DocumentsRepository> = lazy { RepositoryInjection.getDocumentsRepository() }
) {
    // Lets this class, which has no @Inject constructor, fetch MetadService from the singleton
    // component.
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DocumentImagesInteractorEntryPoint {
        fun metadService(): MetadService
    }

    // Resolved on the first access of metadService, so the application instance must exist by
    // then.
    private val metadServiceLazy: Lazy<MetadService> = lazy {
        EntryPoints.get(
            CloudBaseApplication.getInstance(),
            DocumentImagesInteractorEntryPoint::class.java
        ).metadService()
    }
    private val metadService get() = metadServiceLazy.value

    // Two chained steps: a node-id lookup for cloudPath, then a repository query for that node's
    // images. An error in the lookup ends the Single before the repository is asked.
    fun getDocumentImages(cloudPath: String): Single<List<DocumentImage>> =
        metadService.getFileNodeId(
            NodeIdRequest(
                path = cloudPath,
                flags = 1L
            )
        ).flatMap {
            // The response carries the node id as bytes, while the repository takes it as a UUID
            // string.
            val nodeId = UuidConverter.bytesToUuidString(it.newNodeId)
            documentsRepository.value.getDocumentImages(nodeId)
        }

    fun getDocumentImage(nodeId: String): Single<DocumentImage> {
        return documentsRepository.value.getDocumentImage(nodeId)
    }

    fun getDocumentPage(docId: Long): Single<Page<DocumentImage>> {
        // Compared as Long because docId is Long and OLD_DOCS_ID is Int: -2147483648 goes to the
        // image page, and any other value goes to loadPage.
        return if (docId == Document.OLD_DOCS_ID.toLong()) {
            documentsRepository.value.getDocumentImagePage()
        } else {
            documentsRepository.value.loadPage(
                docId.toInt(),
                null,
                null,
                null,
                null
            )
        }
    }

    // Keeps the cursor in the LargeDataKeeper singleton and returns whatever storeData returns.
    fun storeCursor(cursor: DocumentCursor) = LargeDataKeeper.getInstance().storeData(cursor)

    fun getDocumentImageForPath(docId: Int, cloudPath: String): Single<DocumentImage> {
        // Taken from the path before the request. If it is null, the !! below throws inside
        // flatMap, and the Single fails.
        val extension = CloudFileSystemObject.getExtension(cloudPath)
        return metadService.getFileNodeId(
            NodeIdRequest(
                path = cloudPath,
                flags = 1L
            )
        ).flatMap {
            documentsRepository.value.createDocumentImage(
                docId,
                UuidConverter.bytesToUuidString(it.newNodeId),
                extension!!
            )
        }
    }

    // Hands the old document id, the new document id and the node id to the repository's
    // moveDocument unchanged.
    fun updateDocumentNode(oldDoc: Int, newDoc: Int, nodeId: String): Completable {
        return documentsRepository.value.moveDocument(oldDoc, newDoc, nodeId)
    }
}
