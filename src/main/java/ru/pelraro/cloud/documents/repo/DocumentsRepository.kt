/*
 * Supplies document data from two sources: a cloud folder under the root, which is created when
 * missing, and a remote document service that lists documents and pages image node ids. Folder
 * files become one summary entry or a flat image page. Paged node ids are resolved to cloud files,
 * mapped to domain images and, while full pages with a cursor keep arriving, fetched again and
 * joined. observeDocuments blocks on the local source and then the server, and emits server
 * documents ahead of local ones. A missing folder gives an empty result, while page-load errors
 * are wrapped in LoadDataException.
 */
package ru.pelraro.cloud.documents.repo

import functions.BiCombiner
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.InterruptedIOException
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.data.utils.DisposableUtils
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.domain.DocumentAvatar
import ru.pelraro.cloud.documents.domain.DocumentImage
import ru.pelraro.cloud.documents.repo.net.DocumentsRemoteDataSource
import ru.pelraro.cloud.documents.utils.Page
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.CloudFilesTreeDatabase
import ru.pelraro.cloud.net.exceptions.NoEntryException
import ru.pelraro.cloud.repositories.files.FilesRepository
import ru.pelraro.cloud.repositories.nodeid.NodeIdRepository
import ru.pelraro.cloud.service.network.tasks.CreateFolderTaskRx
import ru.pelraro.cloud.utils.UserAgentProvider

/**
 * The folder name comes through nameGetter, so tests can replace the string resource lookup.
 * documentsCountScope runs on a SupervisorJob, so one failed count update does not cancel the ones
 * launched after it.
 */
class DocumentsRepository @JvmOverloads constructor(
    private val application: Context,
    private var dbOpenHelper: Lazy<CloudFilesTreeDatabase> = lazy { createDbHelper(application) },
    private val remoteDataSource: DocumentsRemoteDataSource,
    private val nodeIdRepository: NodeIdRepository,
    private val mapperListDtoToDomain: DocumentImageMapper = DocumentImageMapper,
    private val filesRepository: FilesRepository,
    private val userAgentProvider: UserAgentProvider,
    private val automaticAlbumsRepository: AutomaticAlbumsRepository,
    private val documentsCountScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    private val nameGetter: (Context) -> String = { context -> context.getString(2132085820) }
) {
    // Resolved once at construction, so this instance keeps the same folder name for its whole
    // lifetime.
    private val defaultFolderName = nameGetter(application)
    // Used by zipWith in loadNextPage to keep each page of node ids together with the files
    // resolved for it, which mapPageWithFiles needs.
    private val pageCombiner = BiCombiner { pageRequest: Page<String>, files: List<CloudFile> ->
        pageRequest to files
    }

    // Checks the SDK for the full path built from parent and name. Only when the folder is absent
    // does it return a task that creates the folder.
    private fun ensureFolderExists(folderName: String, parent: String): Completable {
        val folderPath = CloudFileSystemObject.genFullObjName(parent, folderName)
        return if (CloudSdk.getInstance().isFolderExist(folderPath)) {
            Completable.complete()
        } else {
            CreateFolderTaskRx.createFolder(application, parent, folderName, true, userAgentProvider)
        }
    }

    // andThen subscribes to the listing only after the folder check or creation completes, so a
    // creation failure stops the listing from ever running.
    private fun listFolderFiles(folderName: String): Single<List<CloudFile>> =
        ensureFolderExists(folderName, "/")
            .andThen(
                filesRepository.getFiles(
                    CloudFileSystemObject.genFullObjName("/", folderName),
                    4294967295L,
                    true
                )
            )

    // An empty folder maps to an empty list. NoEntryException also becomes an empty list, and
    // every other error passes through.
    private fun loadDocuments(): Single<List<Document>> = listFolderFiles(defaultFolderName)
        .map { files -> buildDocumentSummary(application, files) }
        .onErrorResumeNext { throwable: Throwable ->
            recoverNoEntryDocuments(throwable)
        }


    private fun loadFilesByNodeIds(nodeIds: List<String>): Single<List<CloudFile>> {
        return nodeIdRepository.getCloudFilesByNodeIds(nodeIds)
    }

    // If the node id resolves to no files, first() throws inside map and the Single fails instead
    // of emitting.
    fun getDocumentImage(nodeId: String): Single<DocumentImage> {
        return nodeIdRepository.getCloudFilesByNodeIds(listOf(nodeId))
            .map { files -> DocumentImage.createCloud(nodeId, files.first()) }
    }

    fun getDocumentImages(nodeId: String): Single<List<DocumentImage>> {
        return loadFilesByNodeIds(listOf(nodeId))
            .map { files -> mapperListDtoToDomain.toDocumentImages(listOf(nodeId), files) }
    }

    // Recovery runs before the mapping, so a missing folder turns into an empty page with no title
    // and no limit.
    fun getDocumentImagePage(): Single<Page<DocumentImage>> {
        return listFolderFiles(defaultFolderName)
            .onErrorResumeNext { throwable: Throwable ->
                recoverNoEntryImages(throwable)
            }
            .map { files -> toPage(files) }
    }

    /**
     * Loads the local documents summary and the server document list,
     * then emits them merged in a single list.
     */
    fun observeDocuments(locale: String, forceUpdate: Boolean): Observable<List<Document>> {
        // Each step blocks the subscribing thread on get(). Each future is first handed to
        // bindFutureCancellation together with the emitter.
        return Observable.create { emitter ->
            try {
                val localDocumentsFuture = loadDocuments().toFuture().also { future ->
                    DisposableUtils.bindFutureCancellation(emitter, future)
                }
                var localDocuments = localDocumentsFuture.get()
                // When the folder gives no summary, a placeholder with the same title resource,
                // zero count and no avatar takes its place, so a local entry is always emitted.
                if (localDocuments.isEmpty()) {
                    // Fall back to an empty default entry
                    localDocuments = listOf(
                        Document(
                            Int.MIN_VALUE,
                            application.getString(2132085833),
                            0L,
                            0,
                            null
                        )
                    )
                }

                val serverDocsInfoFuture = remoteDataSource
                    .fetchDocumentList(locale)
                    .toFuture()
                    .also { future ->
                        DisposableUtils.bindFutureCancellation(emitter, future)
                    }
                val serverDocsInfo = serverDocsInfoFuture.get()
                // This is fire-and-forget: the count update runs on documentsCountScope and never
                // delays or fails the emission.
                saveDocumentsCount(serverDocsInfo.userDocsCount)
                // Server documents come first and local entries last.
                val mergedDocuments = serverDocsInfo.documents + localDocuments
                emitter.onNext(mergedDocuments)
                emitter.onComplete()
            } catch (e: ExecutionException) {
                emitter.onError(e)
            } catch (e: InterruptedIOException) {
                emitter.onError(e)
            } catch (e: InterruptedException) {
                emitter.onError(e)
            }
        }
    }

    fun loadPage(
        documentId: Int,
        limit: Int?,
        cursor: String?,
        from: Long?,
        to: Long?
    ): Single<Page<DocumentImage>> {
        // A null limit becomes DEFAULT_LIMIT for both the request and the full-page check in
        // fetchRemainingPages. mapPageWithFiles still receives the limit as the caller passed it.
        val pageLimit = limit ?: DEFAULT_LIMIT
        return remoteDataSource.fetchImagePage(
            documentId,
            pageLimit,
            cursor,
            from,
            to
        )
            .flatMap { page -> loadNextPage(page) }
            .flatMap { pageWithFiles -> mapPageWithFiles(limit, pageWithFiles) }
            .flatMap { page ->
                fetchRemainingPages(pageLimit, documentId, from, to, page)
            }
            .onErrorResumeNext { throwable: Throwable -> toLoadDataException(throwable) }
    }

    fun createDocumentImage(docId: Int, nodeId: String, ext: String): Single<DocumentImage> {
        return remoteDataSource
            .linkDocument(docId, nodeId, ext)
            .andThen(nodeIdRepository.getCloudFilesByNodeIds(listOf(nodeId)))
            .map { files -> DocumentImage.createCloud(nodeId, files.first()) }
    }

    fun moveDocument(oldDoc: Int, newDoc: Int, nodeId: String): Completable {
        return remoteDataSource.relinkDocument(newDoc, oldDoc, nodeId)
    }

    // A null count is ignored. Otherwise the Long is narrowed with toInt and sent on the IO scope,
    // and runCatching swallows any failure; for example, 12L leads to updateAlbumCount(12).
    fun saveDocumentsCount(f: Long?) {
        f ?: return
        documentsCountScope.launch {
            runCatching {
                automaticAlbumsRepository.updateAlbumCount(f.toInt())
            }
        }
    }

    fun deleteDocument(docId: Int, nodeId: String): Completable {
        return remoteDataSource.unlinkDocument(docId, nodeId)
    }

    // A non-empty id page is zipped with its resolved files. An empty page skips the node lookup
    // and yields an empty, untitled page with no files.
    private fun loadNextPage(resp: Page<String>) =
        if (resp.isNotEmpty()) {
            Single.just(resp).zipWith(
                loadFilesByNodeIds(resp),
                pageCombiner
            )
        } else {
            Single.just(Page.create(null, null, emptyList<String>()) to emptyList<CloudFile>())
        }

    private fun mapPageWithFiles(
        limit: Int?,
        pair: Pair<Page<String>, List<CloudFile>>
    ): Single<out Page<DocumentImage>> {
        // An empty page keeps its title but gets a null limit and no images.
        return if (pair.first.isEmpty()) {
            Single.just(
                Page.create(pair.first.title, null, emptyList<DocumentImage>())
            )
        } else {
            Single.just(
                Page.create(
                    pair.first.title,
                    limit,
                    mapperListDtoToDomain.toDocumentImages(pair.first, pair.second)
                )
            )
        }
    }

    private fun fetchRemainingPages(
        pageLimit: Int,
        documentId: Int,
        from: Long?,
        to: Long?,
        resp: Page<DocumentImage>
    ): Single<Page<DocumentImage>> {
        // The title serves as the next cursor. With pageLimit 1000, a page of 1000 images titled
        // "c" triggers loadPage with cursor "c". A page of 400 images, an empty page or an
        // untitled page is returned as is.
        if (resp.isEmpty() || resp.size != pageLimit || resp.title == null) {
            return Single.just(resp)
        }
        // Each recursive call repeats the whole loadPage chain with the same document and range,
        // so fetching continues until a short or untitled page ends it.
        return loadPage(documentId, pageLimit, resp.title, from, to)
            // combine with previous content
            .map { newPage ->
                mergePages(resp, newPage)
            }
    }

    // concat is called on the later page with the earlier page as its argument.
    private fun mergePages(
        prevPage: Page<DocumentImage>,
        newPage: Page<DocumentImage>
    ) = newPage.concat(prevPage)

    companion object {
        private const val DEFAULT_LIMIT: Int = 1000

        private fun createDbHelper(context: Context): CloudFilesTreeDatabase =
            CloudFilesTreeDatabase.getInstance(context)

        // Returns an empty list for no files, which lets observeDocuments insert its placeholder.
        // For three files it returns one entry with count 3, Int.MIN_VALUE as id, and an avatar
        // taken from the first file's hashString.
        private fun buildDocumentSummary(context: Context, files: List<CloudFile>): List<Document> {
            if (files.isEmpty()) {
                return emptyList()
            }
            return listOf(
                Document(
                    Int.MIN_VALUE,
                    context.getString(2132085833),
                    files.size.toLong(),
                    0,
                    DocumentAvatar(null, files.getOrNull(0)?.hashString)
                )
            )
        }

        // With a null title and limit the page has no cursor. Each file is converted through
        // createFromCopy.
        private fun toPage(files: List<CloudFile>): Page<DocumentImage> =
            Page.create(
                null,
                null,
                files.map { file -> DocumentImage.createFromCopy(file) }
            )

        // Generic so it can stand in as the error branch of any Single. Every failure is wrapped,
        // whatever its type.
        private fun <T> toLoadDataException(throwable: Throwable): Single<T> {
            return Single.error(LoadDataException(throwable))
        }

        // Only NoEntryException is turned into an empty result; any other error is passed on
        // unchanged.
        private fun recoverNoEntryDocuments(throwable: Throwable): Single<List<Document>> {
            return if (throwable is NoEntryException) {
                Single.just(emptyList())
            } else {
                Single.error(throwable)
            }
        }

        // Same rule as recoverNoEntryDocuments, but typed for raw file lists.
        private fun recoverNoEntryImages(throwable: Throwable): Single<List<CloudFile>> {
            return if (throwable is NoEntryException) {
                Single.just(emptyList())
            } else {
                Single.error(throwable)
            }
        }
    }

    class LoadDataException(cause: Throwable) : Exception(cause)
    // Both fields are private, so they show only through the data class's generated equals,
    // hashCode and toString.
    data class ServerResponseException(
        private val status: Int,
        private val statusDescription: String?
    ) : Exception()
}
