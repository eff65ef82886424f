/*
 * Routes taps on search results and section headers to the album, face, object and document
 * screens. Each per-item method logs the statistics map first and then navigates. Header taps
 * navigate first and log the chosen filter type afterwards. The private helpers at the end copy UI
 * rows field by field into the album, face and document models the destination screens take.
 */
package ru.pelraro.cloud.feature.search.torlevan

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.models.FaceModel
import query.QueryRequest
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.ui.WorldMapDialogFragment
import ru.pelraro.cloud.documents.domain.Document
import ru.pelraro.cloud.documents.domain.DocumentAvatar
import ru.pelraro.cloud.documents.ui.album.DocumentAlbumActivity
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.search.api.ISearchFeatureApi
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler
import vk.search.torlevan.cloud.analytics.AnalyticsConstants.ObjectType
import vk.search.torlevan.cloud.data.model.SearchResult
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.FilterFileType
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

/**
 * Routes taps on torlevan results to the album, face and document screens, logging the
 * statistics map before each navigation.
 */
class SearchElementOpenHandler @Inject constructor(
    private val searchFeatureApi: ISearchFeatureApi,
    private val albumsNavigator: AlbumsNavigator
) : IOpenSearchElementHandler {

    /**
     * Opens an object result as an album, tagged with the "search_screen" source. The object is
     * first converted to an AlbumModel with album type NONE.
     */
    override fun openObject(
        context: Context,
        obj: SearchResultUi.Object,
        statistics: Map<String, String>
    ) {
        searchFeatureApi.logStatistics(statistics)
        albumsNavigator.openAlbumDetails(
            context,
            obj.toAlbumModel(),
            "search_screen"
        )
    }

    /**
     * Picks a destination from the header type and logs the filters along with the matching
     * analytics type. PEOPLE opens the faces screen. OBJECTS and ATTRACTIONS both open the objects
     * screen but are logged as different types. Any other header navigates nowhere and is logged
     * as NONE.
     */
    override fun openResultsHeader(
        context: Context,
        headerType: SearchResultUi.Type,
        currentQueryTrimmed: QueryRequest,
        filterFileType: FilterFileType,
        searchResultType: SearchResultType
    ) {
        try {

            val type: ObjectType = when (headerType) {
                SearchResultUi.Type.PEOPLE -> {
                    albumsNavigator.openFaces(context)
                    ObjectType.PEOPLE
                }

                SearchResultUi.Type.OBJECTS -> {
                    albumsNavigator.openObjects(context)
                    ObjectType.OBJECTS
                }

                SearchResultUi.Type.ATTRACTIONS -> {
                    albumsNavigator.openObjects(context)
                    ObjectType.ATTRACTIONS
                }

                else -> {
                    ObjectType.NONE
                }
            }
            // This only runs after navigation returned, so a failed navigation also skips filter
            // logging.
            searchFeatureApi.logSearchFilters(
                currentQueryTrimmed.requestId,
                type,
                filterFileType,
                searchResultType
            )


        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught here, so a missing target screen is logged
            // instead of crashing. Other exceptions still propagate to the caller.
            CloudLogger.logError(
                e,
                SearchElementOpenHandler::class.java.name
            ) { e.message.orEmpty() }
        }
    }

    /**
     * Statistics are logged before the branch, so map and regular albums are counted alike.
     */
    override fun openAlbum(
        context: Context,
        fm: FragmentManager,
        album: SearchResultUi.Album,
        statistics: Map<String, String>
    ) {
        searchFeatureApi.logStatistics(statistics)
        // A MAP album shows the world map dialog, using the fragment tag "world_map", instead of
        // the album screen.
        if (album.type == SearchResult.AlbumResult.AlbumType.MAP) {
            WorldMapDialogFragment().show(fm, "world_map")
        } else {
            // Regular albums are opened by their typed model, whose AlbumType is looked up by the
            // search row's type name.
            albumsNavigator.openAlbum(
                context,
                album.toTypedAlbumModel(),
                "search_screen"
            )
        }
    }

    override fun openDocumentAlbum(
        fragment: Fragment,
        item: SearchResultUi.Document,
        statistics: Map<String, String>,
        hasDocs: Boolean
    ) {
        searchFeatureApi.logStatistics(statistics)
        // hasDocs is passed through unchanged to the document album screen.
        DocumentAlbumActivity.start(fragment, item.toDocument(), hasDocs)
    }

    override fun openPerson(
        context: Context,
        people: SearchResultUi.People,
        statistics: Map<String, String>
    ) {
        searchFeatureApi.logStatistics(statistics)
        // Person results open the face album with the "face_on_photo" source rather than
        // "search_screen".
        albumsNavigator.openFaceAlbum(
            context,
            people.toPersonModel(),
            "face_on_photo"
        )
    }
}

// Same mapping as ObjectOnImage.toAlbumModel() (the object result the album screen opens from a photo).
private fun SearchResultUi.Object.toAlbumModel() = AlbumModel(
    id.toString(), "", title, 0L, ImageSource.AvatarImage(avatarId, avatarNodeId), count.toInt(), AlbumType.NONE, ""
)

// The album opens by its type (AlbumsNavigator.openAlbum routes on it): the search row's type maps onto the album type of the same
// name, and id, title, count and thumb URL are carried over field by field.
private fun SearchResultUi.Album.toTypedAlbumModel() = AlbumModel(
    id = id, title = title, thumb = ImageSource.UrlImage(thumbUrl), photosCount = photosCount, type = AlbumType.findByName(type.name)
)

// Same mapping as Face.toFaceModel() (avatar id/node id -> AvatarImage, then favourite and hidden flags).
private fun SearchResultUi.People.toPersonModel() =
    FaceModel(id, name, photoCount, ImageSource.AvatarImage(avatarId, avatarNodeId), favorite, hidden)

// The result carries the documents list entry field by field (SearchResultMapper copies id, title, count, autoCount, avatar).
private fun SearchResultUi.Document.toDocument() =
    Document(id, title, count, autoCount, DocumentAvatar(avatarId, avatarNodeId))
