/*
 * Combines several repositories into one search entry point. An empty query builds a preview from
 * file-preview data, automatic albums, an optional map album and faces. Any other query runs a
 * full search and merges it with documents filtered locally by title. Album and face loading first
 * asks the repository to refresh; a failed refresh is only logged, and the latest stored list is
 * read anyway. Exceptions escaping either path are logged and become a FailedResult with error
 * code -1.
 */
package ru.pelraro.cloud.feature.search.torlevan

import app.albums.util.AlbumIcons
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.firstOrNull
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.domain.AutomaticAlbumsRepository
import ru.pelraro.cloud.albums.domain.FacesRepository
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.repo.DocumentsRepository
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.library.extensions.awaitSingle
import ru.pelraro.cloud.models.faces.Face
import ru.pelraro.cloud.models.search.presentation.SearchAllResult
import ru.pelraro.cloud.repositories.geo.GeoRepository
import ru.pelraro.cloud.repositories.search.SearchRepository2 as SearchRepository
import ru.pelraro.cloud.search.di.SearchRepository2
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.ThumbProcessor
import searchpreviews.SearchAllPreview as SearchPreview
import searchparams.SearchAllListener
import team.vk.cloud.albums.api.domain.model.AlbumType
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Takes the locale for every search and document request, and the context for strings and the Play
 * services check.
 */
class CloudSearchProxy(
    private val locale: String,
    private val searchRepository: SearchRepository,
    private val albumsRepository: AutomaticAlbumsRepository,
    private val facesRepository: FacesRepository,
    private val geoRepository: GeoRepository,
    private val docRepository: DocumentsRepository,
    private val context: Context,
    private val thumbProcessor: ThumbProcessor,
): SearchRepository2 {

    /**
     * Chooses between the preview path and the full search path by whether the query is empty.
     * Anything thrown below, including a failed cast or a blocking call, ends here instead of
     * reaching the caller.
     */
    override suspend fun search(query: String, limit: Int, types: Array<String>): SearchResult {
        return try {
            if (query.isEmpty()) {
                searchPreview()
            } else {
                searchAll(query, limit, types)
            }
        } catch (e: Throwable) {
            CloudLogger.cLogE(e) {
                objectsErrorMessage()
            }
            SearchResult.FailedResult(errorCode = -1, throwable = e)
        }
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, such as missing or outdated
     * services, means the map album is not offered.
     */
    private fun isGooglePlayAvailable(context: Context): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
        return status == ConnectionResult.SUCCESS
    }

    /**
     * The map entry has an empty id and thumbnail and a fixed photo count of 1, so consumers must
     * recognise it by its MAP type.
     */
    private fun createMapAlbum() = SearchResult.AlbumResult(
        type = SearchResult.AlbumResult.AlbumType.MAP,
        id = "",
        title = context.getString(R.string.search_preview_album_map),
        photosCount = 1,
        iconResId = R.drawable.ico_garbage_trash,
        thumbUrl = "",
    )

    /**
     * The refresh is attempted but never blocks the result: on failure the error is logged and
     * whatever the repository already holds is still read from the first emission of getAlbumList.
     */
    private suspend fun getAlbums() : List<SearchResult.AlbumResult> {
        val result = albumsRepository.refreshAlbums()
        result.exceptionOrNull()?.let {
            CloudLogger.cLogE(it) {
                albumsErrorMessage()
            }
        }

        val albumList = mutableListOf<SearchResult.AlbumResult>()

        val isNeedShowMap = isMapInfoAvailable()

        // Drops albums of type NONE, types with no empty-state icon (-1) and albums with zero
        // photos. Three albums with one empty yield two results, with the map entry appended after
        // them.
        val albums = albumsRepository.getAlbumList().firstOrNull()
            ?.filter { album -> album.type != AlbumType.NONE }
            ?.filter { album -> AlbumIcons.getEmptyIconResId(album.type) != -1 }
            ?.filter { album -> album.photosCount != 0 }
            ?.map { album -> album.toAlbumResult(context, thumbProcessor) }
            .orEmpty()

        albumList.addAll(albums)
        if (isNeedShowMap) {
            albumList += createMapAlbum()
        }
        return albumList
    }

    /**
     * Blocks for the first emission of observeDocuments and matches titles case-insensitively, so
     * "pass" finds "Passport". Documents with count 0 are skipped. Only NoSuchElementException,
     * thrown when the stream ends without emitting, is turned into an empty list; other errors
     * propagate to search.
     */
    private fun searchDocuments(query: String): List<SearchResult.CloudDocument> {
        return try {
            val documentList = docRepository.observeDocuments(locale, true)
                .blockingFirst()
                .filter { it.title.contains(query, ignoreCase = true) }
                .filter { it.count != 0L }
                .map(Document::toDocumentResult)
            documentList
        } catch (e: NoSuchElementException) {
            CloudLogger.cLogE(e) { documentsErrorMessage() }
            emptyList()
        }
    }

    /**
     * Like getAlbums, the sync failure is only logged. The stored short list then keeps faces with
     * a non-empty thumbnail and photos, capped at the first 10 that pass.
     */
    private suspend fun getFaces() : List<SearchResult.FaceResult> {
        val result = facesRepository.syncFaces()
        result.exceptionOrNull()?.let {
            CloudLogger.cLogE(it) {
                facesErrorMessage()
            }
        }

        val faceList = mutableListOf<SearchResult.FaceResult>()

        val faces = facesRepository.getShortFaceList().firstOrNull()
            ?.filter { face -> face.thumb != ImageSource.empty() }
            ?.filter { face -> face.photosCount != 0 }
            ?.take(10)
            ?.map { face -> face.toPersonResult(thumbProcessor) }
            ?.toList()
            .orEmpty()

        faceList.addAll(faces)
        return faceList
    }

    /**
     * Requires both Play services and a geo answer reporting at least one visited country; any
     * error from the geo call yields false rather than failing the preview.
     */
    private suspend fun isMapInfoAvailable(): Boolean {
        if (isGooglePlayAvailable(context)) {
            return try {
                geoRepository
                    .getMyCountries(true)
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .awaitSingle(coroutineContext)
                    .visitedCountries > 0
            } catch (e: Throwable) {
                return false
            }
        }
        return false
    }

    /**
     * The repository result is cast to SearchAllResult; any other type throws, and search turns
     * that into a failed result.
     */
    private fun searchAll(query: String, limit: Int, types: Array<String>)
    : SearchResult {
        val result = searchRepository.searchAll(
            SearchAllListener(
                query,
                limit,
                Int.MIN_VALUE.toLong(),
                Int.MIN_VALUE.toLong(),
                locale,
                types
            ),
            true
        ).g() as SearchAllResult

        val documentResults = searchDocuments(query)
        // An empty search and no matching documents give an empty preview with limit 0.
        if (result.isEmpty && documentResults.isEmpty()) {
            return SearchResult.SearchAllPreviewResult(limit = 0)
        }

        // Full search never fills attractions or albums. Faces need an avatar and photos, and meta
        // objects are excluded.
        return SearchResult.SearchAllPreviewResult(
            faces = result.faces?.list
                ?.asSequence()
                ?.filter(::isAvatarFaceWithPhotos)
                ?.map { face -> face.toFaceResult(thumbProcessor) }
                ?.toList()
                .orEmpty(),
            attractions = emptyList(),
            objects = result.objects?.list
                ?.asSequence()
                ?.filter { !it.isMeta }
                ?.map { objectOnImage -> objectOnImage.toObjectResult() }
                ?.toList()
                .orEmpty(),
            albums = emptyList(),
            documents = documentResults,
            limit = limit
        )
    }

    /**
     * Asks for 10 preview items. An empty preview returns before any album refresh or face sync,
     * so those calls run only when there is something to show.
     */
    private suspend fun searchPreview(): SearchResult {
        val preview = searchRepository
            .searchFiles(10, locale, true).g() as SearchPreview
        if (preview.isEmpty()) {
            return SearchResult.SearchAllPreviewResult(limit = 0)
        }

        val albumResults = getAlbums()
        // Falls back to the stored face list when the preview has no usable faces
        val faceResults = preview.faces
            ?.asSequence()
            ?.filter(::isAvatarFace)
            ?.map { face -> face.toFaceResult(thumbProcessor) }
            ?.toList()
            ?.ifEmpty { null }
            ?: getFaces()
        // Attractions are never populated in the preview either.
        val attractionResults = emptyList<SearchResult.AttractionResult>()
        val objectResults = preview.objects
            ?.map { objectOnImage -> objectOnImage.toObjectResult() }
            .orEmpty()


        // The limit comes from the preview response, not from the caller.
        return SearchResult.SearchAllPreviewResult(
            faces = faceResults,
            attractions = attractionResults,
            objects = objectResults,
            albums = albumResults,
            limit = preview.limit
        )
    }

    companion object {
        /**
         * A face qualifies only with a non-null avatar and a non-zero photo count.
         */
        private fun isAvatarFace(face: Face): Boolean {
            return face.avatar != null && face.countPhoto != 0
        }

        private fun isAvatarFaceWithPhotos(face: Face): Boolean {
            return face.avatar != null && face.countPhoto != 0
        }

        /**
         * These builders are passed inside CloudLogger lambdas, so the strings are produced only
         * when the logger calls the lambda.
         */
        private fun albumsErrorMessage() = "[CloudSearchProxy] loadAutomaticAlbums failed"
        private fun facesErrorMessage() = "[CloudSearchProxy] loadAutomaticAlbums failed"
        private fun objectsErrorMessage() = "[CloudSearchProxy] Error while getting objects"
        private fun documentsErrorMessage() = "[CloudSearchProxy] Error while getting documents"
    }
}
