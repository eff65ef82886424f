/*
 * Serves cloud search for TorleVanProxy. A non-empty query runs a full search over faces,
 * attractions and objects. An empty query builds a preview that also lists the user's albums and,
 * when allowed, a places album. Both paths read repository results with blockingGet and map the
 * network models to SearchResult through SearchResultMapper. search wraps both paths and turns any
 * failure other than cancellation into an error result.
 */
package ru.pelraro.cloud.ui.search.torlevan

import android.content.Context

import com.google.android.gms.common.ConnectionResult

import com.google.android.gms.common.GoogleApiAvailability

import ch.TorleVanProxy

import da.AlbumsRepository2

import kotlinx.coroutines.CancellationException

import kotlinx.coroutines.withContext

import kotlinx.coroutines.flow.first

import ne.SearchRequest

import oe.SearchPreview

import pg.FacesRepository

import ru.pelraro.cloud.R

import ru.pelraro.cloud.albums.domain.models.AlbumType

import ru.pelraro.cloud.library.extensions.awaitSingle

import ru.pelraro.cloud.models.faces.network.ListFacesResult

import ru.pelraro.cloud.models.geo.network.MyCountriesResponse

import ru.pelraro.cloud.models.search.presentation.SearchAllResult

import ru.pelraro.cloud.repositories.geo.GeoRepository

import ru.pelraro.cloud.repositories.search.SearchRepository

import ru.pelraro.cloud.service.network.tasks.faces.ListFacesTask

import ru.pelraro.cloud.utils.AppSchedulers

import vk.search.torlevan.cloud.data.model.SearchResult

import kotlin.coroutines.coroutineContext

/**
 * locale goes into both the query search request and the preview request, and context supplies the
 * string, the icon and the Play services check.
 */
class CloudSearchProxy(
    private val locale: String,
    private val searchRepository: SearchRepository,
    private val albumsRepository: AlbumsRepository2,
    private val facesRepository: FacesRepository,
    private val geoRepository: GeoRepository,
    private val context: Context,
) : TorleVanProxy {

    companion object;

    /**
     * Returns true only for ConnectionResult.SUCCESS, so any other availability status hides the
     * places album.
     */
    private fun isGooglePlayAvailable(context: Context): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        return availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /**
     * Builds a synthetic album entry with an empty id and thumbnail URL, a fixed count of 1 and
     * the map icon, typed MAP so it can be told apart from real albums.
     */
    private fun createPlacesAlbum(): SearchResult.AlbumResult {
        val name = context.getString(R.string.cloud_search_places)
        return SearchResult.AlbumResult(
            id = "",
            title = name,
            photosCount = 1,
            iconResId = R.drawable.albums_map,
            thumbUrl = "",
            type = SearchResult.AlbumResult.AlbumType.MAP
        )
    }

    /**
     * Albums are refreshed before observeAlbums().first() is read, so the snapshot taken below
     * comes after updateAlbums has finished.
     */
    private suspend fun getAlbums(): List<SearchResult.AlbumResult> {
        withContext(coroutineContext) {
            albumsRepository.updateAlbums()
        }
        return mutableListOf<SearchResult.AlbumResult>().apply {
            val showMap = isNeedShowMap()
            // Albums of type NONE are dropped, and the places album, when shown, is always
            // appended after the real ones.
            val albums = albumsRepository.observeAlbums().first().filter { it.type != AlbumType.NONE }
            addAll(albums.map { SearchResultMapper.mapAlbum(it) })
            if (showMap) {
                add(createPlacesAlbum())
            }
        }
    }

    /**
     * Requests 10 faces with load type ALL and blocks the caller; a null result or a null face
     * list gives an empty list.
     */
    private fun getFaceResults(): List<SearchResult.FaceResult> {
        val faces = (
            facesRepository
                .getFaces(10, null, false, ListFacesTask.LoadType.ALL)
                .blockingGet() as ListFacesResult?
            )?.faces

        return faces?.map { SearchResultMapper.mapFace(it) } ?: emptyList()
    }

    private suspend fun isNeedShowMap(): Boolean {
        // Returns before any network call when Play services are unavailable.
        if (isGooglePlayAvailable(context).not()) return false

        return try {
            val myCountriesResponse = geoRepository
                .getMyCountries(true)
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.ui())
                .awaitSingle(coroutineContext) as MyCountriesResponse
            myCountriesResponse.visitedCountries > 0
        } catch (e: Throwable) {
            return false
        }
    }

    /**
     * Attraction groups are flattened into one list, so groups of 3 and 2 attractions give 5
     * results.
     */
    private fun searchAll(query: String, limit: Int, types: Array<String>): SearchResult {
        val request = SearchRequest(
            query = query,
            limit = limit,
            imgWidth = Int.MIN_VALUE.toLong(),
            imgHeight = Int.MIN_VALUE.toLong(),
            locale = locale,
            types = types
        )

        val searchAllResult = searchRepository.search(request, true).blockingGet() as SearchAllResult

        // An empty response returns a success with total 0 and no lists.
        if (searchAllResult.isEmpty()) {
            return SearchResult.Success(total = 0)
        }

        val facesResults = searchAllResult
            .faces?.list?.map { SearchResultMapper.mapFace(it) } ?: emptyList()

        val attractionResults = searchAllResult
            .attractions?.list?.flatMap { group -> group.list.map { SearchResultMapper.mapAttraction(it) } }
            ?: emptyList()

        val objectsResult = searchAllResult
            .objects?.list
            ?.asSequence()
            ?.filter { obj -> !obj.isMeta() }
            ?.map { SearchResultMapper.mapObject(it) }
            ?.toList()
            ?: emptyList()

        // Albums are never part of a query search, and total is set to the requested limit rather
        // than to a count of the mapped items.
        return SearchResult.Success(
            facesResults = facesResults,
            attractionResults = attractionResults,
            objectResults = objectsResult,
            albumsResults = emptyList(),
            total = limit
        )
    }

    private suspend fun searchPreview(): SearchResult {
        val result = searchRepository.getSearchPreview(10, locale, true).blockingGet() as SearchPreview

        val isEmpty = result.isEmpty()
        // An empty preview returns before albums are refreshed, so no album, geo or extra face
        // requests run in that case.
        if (isEmpty) {
            return SearchResult.Success(total = 0)
        }
        val albums = getAlbums()
        // If the preview's face list is null or empty, takeIf turns [] into null and a separate
        // request for 10 faces fills this section.
        val facesResults = (result.faces?.map { SearchResultMapper.mapFace(it) }
            ?.takeIf { it.isNotEmpty() }) ?: getFaceResults()
        val attractionResults = result.attractions?.map { SearchResultMapper.mapAttraction(it) } ?: emptyList()
        val objectResults = result.objects?.map { SearchResultMapper.mapObject(it) } ?: emptyList()

        return SearchResult.Success(
            facesResults = facesResults,
            attractionResults = attractionResults,
            objectResults = objectResults,
            albumsResults = albums,
            total = result.total
        )
    }

    /**
     * A non-empty query goes to searchAll and an empty one to searchPreview. CancellationException
     * is rethrown so that coroutine cancellation still reaches the caller.
     */
    override suspend fun search(query: String, limit: Int, types: Array<String>): SearchResult {
        var searchResult: SearchResult? = null
        try {
            if (query.isNotEmpty()) {
                searchResult = searchAll(query, limit, types)
            } else {
                searchResult = searchPreview()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The created error carries the caught throwable and is returned to the caller
            searchResult = SearchResult.Error(-1, e)
        }
        // The generic error below is returned only when no result was set.
        return searchResult
            ?: SearchResult.Error(0, null)
    }
}
