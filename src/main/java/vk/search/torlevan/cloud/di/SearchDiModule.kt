/*
 * Supplies the search feature's collaborators as objects that mostly write a debug line through
 * the injected logger and return fixed or empty results. Callers ask a provide method for an
 * interface and get a new anonymous or private object that holds the module's log, so all output
 * goes through the one Logger2 given at construction. Two providers hand off to factories instead:
 * SearchRepository2.create and ICloudFileMenuHandler.Factory.create, which receives the same
 * logger. No mutable state is shared between the returned objects, and the providers may be called
 * in any order or more than once.
 */
package vk.search.torlevan.cloud.di

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.activity.result.ActivityResultRegistry
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import torlevan.keys.CacheValue
import torlevan.keys.KeyedLoader
import torlevan.keys.TorleVanKey
import query.QueryRequest
import app.resourceids.Drawables
import ru.pelraro.cloud.search.di.ActivityGate
import ru.pelraro.cloud.search.di.FilePresenter
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.IOpenSearchElementHandler
import ru.pelraro.cloud.search.di.ImageLoader2
import ru.pelraro.cloud.search.di.Logger2
import ru.pelraro.cloud.search.di.PermissionHelper
import ru.pelraro.cloud.search.di.SearchMarker
import ru.pelraro.cloud.search.di.SearchRepository2
import ru.pelraro.cloud.search.di.SearchResultFormatter
import ru.pelraro.cloud.search.di.StatisticsEventSender
import vk.search.torlevan.cloud.data.model.SearchResultType
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.models.FilterFileType

/**
 * The logger is the only field. The anonymous implementations below capture it through the
 * enclosing instance, so every object a provider returns keeps this module reachable for as long
 * as it lives.
 */
class SearchDiModule(
    private val log: Logger2,
) {

    /**
     * Each call returns a new sender. Every event method writes one debug line made of a fixed tag
     * and the map's toString, and nothing else is recorded. Several tags differ from the method
     * names, so search the log by tag, not by method name.
     */
    fun provideStatisticsTracker(): StatisticsEventSender =
        object : StatisticsEventSender {
            // A block-show event is logged under the zero-result tag. The separate view event
            // further down uses the same tag with a View suffix.
            override fun sendSearchScreenBlockShow(statistics: Map<String, String>) {
                log.logDebug("showSearchZeroResultBlock $statistics")
            }
            override fun sendSearchTooltipShow(statistics: Map<String, String>) {
                log.logDebug("showSearchFilterTooltip $statistics")
            }
            override fun sendSearchTooltipClose(statistics: Map<String, String>) {
                log.logDebug("closeSearchFilterTooltip $statistics")
            }
            override fun sendFiltersReset(statistics: Map<String, String>) {
                log.logDebug("filtersReset $statistics")
            }
            override fun sendFiltersClose(statistics: Map<String, String>) {
                log.logDebug("filtersClose $statistics")
            }
            override fun sendAccessBannersClose(statistics: Map<String, String>) {
                log.logDebug("accessBannersClose $statistics")
            }
            override fun sendAccessBannersShow(statistics: Map<String, String>) {
                log.logDebug("accessBannersShow $statistics")
            }
            override fun sendAccessBannersClick(statistics: Map<String, String>) {
                log.logDebug("accessBannersClick $statistics")
            }
            override fun sendAccessToMediateka(statistics: Map<String, String>) {
                log.logDebug("accessToMediateka $statistics")
            }
            override fun sendAccessToFileLoad(statistics: Map<String, String>) {
                log.logDebug("accessToFileLoad $statistics")
            }
            override fun sendSearchScreenShow(statistics: Map<String, String>) {
                log.logDebug("showSearchScreen $statistics")
            }
            override fun sendSearchError(statistics: Map<String, String>) {
                log.logDebug("searchError $statistics")
            }
            override fun sendSearchRequest(statistics: Map<String, String>) {
                log.logDebug("onSearchRequest $statistics")
            }
            override fun sendSearchIconClick(statistics: Map<String, String>) {
                log.logDebug("clickSearchIcon $statistics")
            }
            // Element and block clicks use "zero" tags, so both appear in the log under clickZero
            // rather than under the search-screen name.
            override fun sendSearchScreenElementClick(statistics: Map<String, String>) {
                log.logDebug("clickZeroElement $statistics")
            }
            override fun sendSearchScreenBlockClick(statistics: Map<String, String>) {
                log.logDebug("clickZeroAllButton $statistics")
            }
            override fun sendSearchHistoryShow(statistics: Map<String, String>) {
                log.logDebug("searchHistoryShow $statistics")
            }
            override fun sendSearchHistoryOpen(statistics: Map<String, String>) {
                log.logDebug("searchHistoryOpen $statistics")
            }
            override fun sendSearchHistoryDelete(statistics: Map<String, String>) {
                log.logDebug("searchHistoryDelete $statistics")
            }
            override fun sendSearchHistoryClear(statistics: Map<String, String>) {
                log.logDebug("searchHistoryClear $statistics")
            }
            override fun sendFiltersOpen(statistics: Map<String, String>) {
                log.logDebug("filtersOpen $statistics")
            }
            override fun sendFiltersApply(statistics: Map<String, String>) {
                log.logDebug("filtersApply $statistics")
            }
            override fun sendClickInSelectAll(statistics: Map<String, String>) {
                log.logDebug("clickInSelectAll $statistics")
            }
            override fun sendSelectFilesOnTap(statistics: Map<String, String>) {
                log.logDebug("selectFilesOnTap $statistics")
            }
            override fun sendSelectOffFilesOnTap(statistics: Map<String, String>) {
                log.logDebug("selectOffFilesOnTap $statistics")
            }
            override fun sendOpenFile(statistics: Map<String, String>) {
                log.logDebug("openFile $statistics")
            }
            override fun sendDeleteFile(statistics: Map<String, String>) {
                log.logDebug("deleteFile $statistics")
            }
            override fun sendCancelFilesActions(statistics: Map<String, String>) {
                log.logDebug("cancelFilesActions $statistics")
            }
            override fun sendRenameFile(statistics: Map<String, String>) {
                log.logDebug("renameFile $statistics")
            }
            override fun sendViewFileProperties(statistics: Map<String, String>) {
                log.logDebug("viewFileProperties $statistics")
            }

            override fun sendSuccessfulCopyFile(statistics: Map<String, String>) {
                log.logDebug("successfulCopyFile $statistics")
            }
            override fun sendNotRenameFile(statistics: Map<String, String>) {
                log.logDebug("notRenameFile $statistics")
            }
            override fun sendMoveFile(statistics: Map<String, String>) {
                log.logDebug("moveFile $statistics")
            }
            override fun sendSearchObjectScreenShow(statistics: Map<String, String>) {
                log.logDebug("showObjectScreen $statistics")
            }
            override fun sendSearchScreenNoInternetShow(statistics: Map<String, String>) {
                log.logDebug("showNoInternetBlock $statistics")
            }
            override fun sendSearchScreenBlockView(statistics: Map<String, String>) {
                log.logDebug("showSearchZeroResultBlockView $statistics")
            }
            override fun sendSharingSaveInDevice(statistics: Map<String, String>) {
                log.logDebug("sharingSaveInDevice $statistics")
            }
            override fun sendSuccessfulSharingSaveInDevice(statistics: Map<String, String>) {
                log.logDebug("successfulSharingSaveInDevice $statistics")
            }
            override fun sendSearchScreenSnackbarShow(statistics: Map<String, String>) {
                log.logDebug("showSnackbar $statistics")
            }
            override fun sendSuccessfulDeleteFile(statistics: Map<String, String>) {
                log.logDebug("successfulDeleteFile $statistics")
            }
            override fun sendShowEmptyState(statistics: Map<String, String>) {
                log.logDebug("showEmptyState $statistics")
            }
            // The two Android sharing methods log click tags (clickShareMenuItem,
            // clickCreateSharingLink) rather than their own names, while sendSharingPublicLink
            // keeps its own name.
            override fun sendAndroidSharingOpenSharing(statistics: Map<String, String>) {
                log.logDebug("clickShareMenuItem $statistics")
            }
            override fun sendSharingPublicLink(statistics: Map<String, String>) {
                log.logDebug("sharingPublicLink $statistics")
            }
            override fun sendAndroidSharingPublicLink(statistics: Map<String, String>) {
                log.logDebug("clickCreateSharingLink $statistics")
            }
            // Result clicks and block clicks log under clickResultItem and clickMoreResultBlock.
            // Both tags are needed to tell the two events apart.
            override fun sendSearchScreenResultsClick(statistics: Map<String, String>) {
                log.logDebug("clickResultItem $statistics")
            }
            override fun sendSearchResultsBlockClick(statistics: Map<String, String>) {
                log.logDebug("clickMoreResultBlock $statistics")
            }
            override fun sendCopyFile(statistics: Map<String, String>) {
                log.logDebug("copyFile $statistics")
            }
            override fun sendSuccessfulRenameFile(statistics: Map<String, String>) {
                log.logDebug("successfulRenameFile $statistics")
            }
            override fun sendSuccessfulMoveFile(statistics: Map<String, String>) {
                log.logDebug("successfulMoveFile $statistics")
            }
            override fun sendSearchResultsBlockShow(statistics: Map<String, String>) {
                log.logDebug("showSearchResultBlock $statistics")
            }
            override fun sendSearchObjectsScreenShow(statistics: Map<String, String>) {
                log.logDebug("showObjectsScreen $statistics")
            }
            override fun sendSearchResultsShow(statistics: Map<String, String>) {
                log.logDebug("showSearchResult $statistics")
            }
            override fun sendChangeView(statistics: Map<String, String>) {
                log.logDebug("changeView $statistics")
            }

            override fun sendClickInShowMoreActions(statistics: Map<String, String>) {
                log.logDebug("clickInShowMoreActions $statistics")
            }
        }
    /**
     * Returns a new loader on each call and keeps no cache. load is declared suspend but never
     * suspends, so it completes in the caller's coroutine without switching threads.
     */
    fun provideSearchResultMapper(): KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue> {
        return object : KeyedLoader<TorleVanKey.TorleVanKeyLocal, CacheValue> {
            /**
             * Every cache value maps to a local key of the files type with an empty object list.
             * The only part that depends on the input is the query of the cache value.
             */
            override suspend fun load(key: CacheValue): TorleVanKey.TorleVanKeyLocal {
                return TorleVanKey.TorleVanKeyLocal(
                    type = SearchResultType.FILES_NAME,
                    query = key.query,
                    items = emptyList()
                )
            }
        }
    }


    /**
     * Marker returned by loadImage. It keeps the requesting module and the uri string, and is the
     * caller's only result because no drawable is ever delivered.
     */
    private class UriDrawableRequest(val module: SearchDiModule, val uri: String): SearchMarker
    /**
     * Marker returned by loadBlurredBitmap. It holds only the url, so blurred and plain requests
     * for the same url look alike.
     */
    private class UrlBitmapRequest(val module: SearchDiModule, val url: String): SearchMarker
    /**
     * Marker returned by loadNodeThumbnail. It holds the node id and the module.
     */
    private class NodeIdDrawableRequest(val module: SearchDiModule, val nodeId: String): SearchMarker
    /**
     * None of the four loader methods invokes its listener or callback. Code that waits for an
     * image therefore never gets one, and must not rely on a callback to leave a loading state.
     */
    fun provideImageLoader(): ImageLoader2 {
        return object : ImageLoader2 {
            /**
             * context and listener are unused. The result is just the marker wrapping nodeId, and
             * nothing is logged.
             */
            override fun loadNodeThumbnail(
                nodeId: String,
                context: Context,
                listener: (Drawable) -> Unit
            ): SearchMarker {
                return NodeIdDrawableRequest(this@SearchDiModule, nodeId = nodeId)
            }


            override fun loadBlurredBitmap(
                url: String,
                isBlur: Boolean,
                result: (Bitmap) -> Unit
            ): SearchMarker {
                // isBlur and result are ignored.
                return UrlBitmapRequest(this@SearchDiModule, url = url)
            }
            /**
             * Unlike the other loader methods this returns no marker. It only logs the url between
             * brackets, so an empty url shows up as "url []".
             */
            override fun loadBitmap(url: String, callback: (Bitmap) -> Unit) {
                log.logDebug( "url [$url]")
            }

            /**
             * Of the five parameters only uri is kept. context, isBlur, isAuth and listener have
             * no effect, and no log line is written.
             */
            override fun loadImage(
                context: Context,
                uri: String,
                isBlur: Boolean,
                isAuth: Boolean,
                listener: (Drawable) -> Unit
            ): SearchMarker {
                return UriDrawableRequest(this@SearchDiModule, uri = uri)
            }
        }
    }


    /**
     * Hands off entirely to the factory, so whether each call yields a new repository depends on
     * SearchRepository2.create.
     */
    fun provideDefaultSearchConfig(): SearchRepository2 {
        return SearchRepository2.create()
    }

    /**
     * Each call builds a new presenter. Its methods only log, apart from the extension logic in
     * getDisplayName.
     */
    fun provideFileOpenHandler(): FilePresenter {
        return object : FilePresenter {
            // Returns the part of the file name after the last dot, or an empty string.
            override fun getDisplayName(searchFile: SearchResultUi.File): String {
                // The log tag reads getFileExtension, which matches what the method returns better
                // than its name does.
                log.logDebug("getFileExtension $searchFile")
                return with(searchFile.name) {
                    val lastDot = lastIndexOf('.')
                    // The test is lastDot > 0, not >= 0, so a leading dot does not count.
                    // "a.b.txt" has its last dot at 3 and yields "txt". ".bashrc" has it at 0 and
                    // yields "". "file." has it at 4, and substring(5) yields "". A name with no
                    // dot gives -1 and "". The inner return exits the method straight from the
                    // with block.
                    return if (lastDot > 0) substring(lastDot + 1) else ""
                }
            }

            /**
             * fragment, currentQuery, actualFolder and fileList are ignored. Only the tapped file
             * is written to the log, and nothing is opened.
             */
            override fun openFile(
                fragment: Fragment,
                searchFile: SearchResultUi.File,
                currentQuery: String,
                actualFolder: String?,
                fileList: List<SearchResultUi.File>
            ) {
                log.logDebug("openCloudFile $searchFile")
            }

            /**
             * Returns false for every name, so no file is ever treated as previewable. The log tag
             * says isArchive.
             */
            override fun isPreviewable(fileName: String): Boolean{
                log.logDebug("isArchive $fileName")
                return false
            }
        }
    }

    /**
     * The module's logger is passed to the factory, so the menu handler writes to the same log as
     * the other providers.
     */
    fun provideFileMenuHandler(): ICloudFileMenuHandler {
        return ICloudFileMenuHandler.Factory.create(this.log)
    }

    /**
     * All five open methods only log the tapped item and, where one is given, its statistics map.
     * No screen is opened and no context or FragmentManager is used.
     */
    fun provideSearchElementHandler(): IOpenSearchElementHandler {
        return object : IOpenSearchElementHandler {
            /**
             * hasDocs and the Fragment are unused. The line is logged under onDocumentClicked.
             */
            override fun openDocumentAlbum(context: Fragment, item: SearchResultUi.Document, statistics: Map<String, String>, hasDocs: Boolean) {
                log.logDebug("onDocumentClicked $item statistics[$statistics]")
            }

            override fun openAlbum(
                context: Context,
                fm: FragmentManager,
                album: SearchResultUi.Album,
                statistics: Map<String, String>
            ) {
                log.logDebug("onAlbumClicked $album statistics[$statistics]")
            }

            override fun openObject(context: Context, obj: SearchResultUi.Object, statistics: Map<String, String>) {
                log.logDebug("onObjectClicked $obj statistics[$statistics]")
            }

            /**
             * Logs only the enum name of headerType under onAllClicked. The query, filter type and
             * result type are passed in but never read.
             */
            override fun openResultsHeader(
                context: Context,
                headerType: SearchResultUi.Type,
                currentQueryTrimmed: QueryRequest,
                filterFileType: FilterFileType,
                searchResultType: SearchResultType
            ) {
                log.logDebug("onAllClicked ${headerType.name}")
            }

            /**
             * Logged under onPeopleClicked with the statistics map, like the album and object
             * handlers.
             */
            override fun openPerson(context: Context, people: SearchResultUi.People, statistics: Map<String, String>) {
                log.logDebug("onPeopleClicked $people statistics[$statistics]")
            }
        }
    }

    /**
     * A new stateless resolver each call. Instances are interchangeable because no member reads
     * any field.
     */
    fun provideFileTypeIconResolver(): SearchResultFormatter {
        return FileTypeIconResolver()
    }

    /**
     * Both icon lookups return the same default drawable whatever the file, name or isDirective
     * flag. getLabelResId returns -1 for any id, and no extension is reported as supported.
     */
    private class FileTypeIconResolver : SearchResultFormatter {
        override fun getIconResId(item: SearchResultUi.File, context: Context): Int {
            return Drawables.defaultFileIcon
        }
        override fun getLabelResId(id: Int): Int{
            return -1
        }
        /**
         * Returning false for every name means callers that branch on a supported extension always
         * take the unsupported path.
         */
        override fun isSupportedExtension(fullNameWithExtension: String): Boolean {
            return false
        }
        override fun getIconResIdForName(filename: String, isDirective: Boolean): Int {
            return Drawables.defaultFileIcon
        }
    }


    /**
     * The gate reports itself disabled. bindActivity only logs the startGalleryActivityForUpload
     * tag and keeps no reference to the activity.
     */
    fun provideGalleryUploadHandler(): ActivityGate {
        return object : ActivityGate {
            override val isEnabled: Boolean
                get() = false

            override fun bindActivity(activity: FragmentActivity) {
                log.logDebug("startGalleryActivityForUpload")
            }
        }
    }

    /**
     * Every check reports that storage access is missing, and no request ever completes. The read
     * and write requests only log and never call onPermissionResult, so flows waiting for that
     * callback do not resume.
     */
    fun providePermissionHandler(): PermissionHelper {
        return object : PermissionHelper {
            override fun requestReadStoragePermissions(
                requestCode: Int,
                forceRationale: Boolean,
                onPermissionResult: (Int, Boolean) -> Unit
            ) {
                log.logDebug("requestReadStoragePermissions")
            }

            /**
             * The property and isStorageGranted both return false, so the two checks cannot
             * disagree.
             */
            override val hasStoragePermissions: Boolean
                get() = false

            override fun requestWriteStoragePermissions(
                requestCode: Int,
                forceRationale: Boolean,
                onPermissionResult: (Int, Boolean) -> Unit
            ) {
                log.logDebug("requestWriteStoragePermissions")
            }

            override fun isStorageGranted(): Boolean {
                return false
            }

            /**
             * Returns false for any activity, so no rationale is ever shown before a request.
             */
            override fun shouldShowRationale(activity: Activity): Boolean {
                return false
            }
            /**
             * Empty body: nothing is registered with the activity result registry or the
             * lifecycle, so attaching has no effect on later requests.
             */
            override fun attachReadStoragePermissions(
                activityResultRegistry: ActivityResultRegistry,
                lifecycle: Lifecycle,
                fragmentManager: FragmentManager
            ) {
            }
            /**
             * Empty, like the read variant. The registry, lifecycle and fragment manager are not
             * stored.
             */
            override fun attachWriteStoragePermissions(
                activityResultRegistry: ActivityResultRegistry,
                lifecycle: Lifecycle,
                fragmentManager: FragmentManager
            ) {
            }
        }
    }

}
