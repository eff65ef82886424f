/*
 * A screen-less ViewModel that turns navigation events into sharing outcomes, reported to the
 * caller through completion effects. Back dismisses the screen, and Retry reports a files-sharing
 * completion. Close runs a three-step chain: create an album titled with today's date, add the
 * selected files to it, then create a weblink for it. Each step logs tech analytics for success or
 * error. A failure stops the chain and emits AlbumSharingCompleted(false), so one attempt ends
 * with exactly one album completion effect. The navigation arguments are read once from the
 * SavedStateHandle and cached.
 */
package team.vk.sharing.impl.presentation

import androidx.lifecycle.SavedStateHandle
import app.sharing.params.SharingAsLinkParams
import java.time.Clock
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.utils.DateFormatter
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.analytics.enums.TypeAccess
import team.vk.sharing.api.analytics.enums.TypePublic
import team.vk.sharing.impl.analytics.SharingTechAnalytics
import team.vk.sharing.impl.dependencies.SharingDependencies

internal class SharingViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val sharingDependencies: SharingDependencies,
    private val sharingProdAnalytics: SharingAnalytics,
    private val sharingTechAnalytics: SharingTechAnalytics,
    private val clock: Clock,
    private val userAlbumsRepository: UserAlbumsRepository,
) : BaseViewModel<SharingNoOp, SharingNavigation, SharingCompletion>() {

    /**
     * Each argument is read on first access, not at construction. A missing key throws
     * IllegalArgumentException from requireNotNull only when that branch first touches it.
     */
    private val files by lazy { readFilesParam() }
    private val sharingSource by lazy { readSharingSourceParam() }
    private val sharingPlace by lazy { readSharingPlaceParam() }
    /**
     * Only the NavigateRetry branch reads this argument, so the album flow works without a
     * selection id.
     */
    private val selectionId by lazy { readSelectionIdParam() }

    override fun buildInitialState() = SharingNoOp()

    override suspend fun handleEvent(event: SharingNavigation) { //handle events
        when (event) {
            is SharingNavigation.NavigateBack -> {
                sendEffect(SharingCompletion.Dismissed)
            }

            is SharingNavigation.NavigateClose -> {
                // Date parts are joined by non-breaking spaces
                val title = DateFormatter.formatDate(
                    timestamp = clock.millis(),
                    format = "dd\u00A0MMMM\u00A0yyyy"
                )
                // The album's title comes from the injected clock, so tests can fix its value. Its
                // day, month and year parts are kept together by non-breaking spaces.
                shareSelectedMediaFilesViaAlbum(
                    title = title,
                    mediaFiles = files,
                    place = sharingPlace,
                    source = sharingSource
                )
            }

            is SharingNavigation.NavigateRetry -> {
                // No repository call is made here. The effect only reports back the selection id
                // and analytics context the screen was opened with.
                sendEffect(
                    SharingCompletion.FilesSharingCompleted(
                        selectionId = selectionId,
                        sharingSource = sharingSource,
                        sharingPlace = sharingPlace
                    )
                )
            }
        }
    }

    private fun readFilesParam(): List<String> =
        requireNotNull(savedStateHandle.get<List<String>>(key = "param_files"))

    /**
     * The id is fetched as any Number and widened, so a stored Int 42 and a Long 42 both yield
     * 42L.
     */
    private fun readSelectionIdParam(): Long =
        requireNotNull(savedStateHandle.get<Number>(key = "param_selection_id")).toLong()

    private fun readSharingSourceParam(): SharingSource =
        requireNotNull(savedStateHandle.get<SharingSource>(key = "param_sharing_source"))

    private fun readSharingPlaceParam(): SharingPlace =
        requireNotNull(savedStateHandle.get<SharingPlace>(key = "param_sharing_place"))

    /**
     * This is the last step of the chain and the only place that emits a successful album
     * completion. Its Result carries the new weblink id.
     */
    private suspend fun shareAlbum(
        albumId: String,
        place: SharingPlace,
        source: SharingSource
    ): Result<String> = coroutineScope {
        val result = userAlbumsRepository.createWeblink(albumId = albumId)
        if (result.isSuccess) {
            val weblinkId = (result.getOrThrow())
            // The product event gets the weblink id, the user's email and the count of all files
            // passed to the screen as a Long, for example 3 files gives 3L.
            sharingProdAnalytics.logShareOpened(
                SharingAsLinkParams(
                    source.toString(),
                    place,
                    weblinkId,
                    TypePublic.ALBUM,
                    TypeAccess.LINK,
                    sharingDependencies.getUserEmail(),
                    files.size.toLong()
                )
            )
            sharingTechAnalytics.shareAlbumSuccess(place = place, source = source)
            // The weblink id is persisted only after both analytics calls. The success effect is
            // sent last.
            sharingDependencies.storeWeblinkId(weblinkId = weblinkId)
            sendEffect(SharingCompletion.AlbumSharingCompleted(isSuccess = true))
        }
        result.onFailure { error ->
            ensureActive()
            sharingTechAnalytics.shareAlbumError(place = place, source = source, throwable = error)
            sendEffect(SharingCompletion.AlbumSharingCompleted(isSuccess = false))
        }
        result
    }

    /**
     * This is the middle step. The album id comes from the album created in
     * shareSelectedMediaFilesViaAlbum.
     */
    private suspend fun addFilesToAlbum(
        albumId: String,
        mediaFiles: List<String>,
        place: SharingPlace,
        source: SharingSource
    ): Result<Unit> = coroutineScope {
        val result = userAlbumsRepository.addItemsToAlbum(
            albumId = albumId,
            paths = mediaFiles
        )
        if (result.isSuccess) {
            sharingTechAnalytics.addElementsToAlbumSuccess(place = place, source = source)
            // The outcome of the weblink step is reported through its own effects. The Result
            // returned below reflects only the add-items call.
            shareAlbum(albumId = albumId, place = place, source = source)
        }
        result.onFailure { error ->
            ensureActive()
            sharingTechAnalytics.addElementsToAlbumError(place = place, source = source, throwable = error)
            sendEffect(SharingCompletion.AlbumSharingCompleted(isSuccess = false))
        }
        result
    }

    /**
     * This is the entry point of the chain. It returns the album creation Result, so a later
     * failure still returns success when the album itself was created.
     */
    private suspend fun shareSelectedMediaFilesViaAlbum(
        title: String,
        mediaFiles: List<String>,
        place: SharingPlace,
        source: SharingSource
    ): Result<AlbumModel> = coroutineScope {
        val result = userAlbumsRepository.createAlbum(title = title)
        if (result.isSuccess) {
            val album = result.getOrThrow()
            sharingTechAnalytics.createAlbumSuccess(place = place, source = source)
            addFilesToAlbum(
                albumId = album.id,
                mediaFiles = mediaFiles,
                place = place,
                source = source
            )
        }
        result.onFailure { error ->
            ensureActive()
            sharingTechAnalytics.createAlbumError(place = place, source = source, throwable = error)
            sendEffect(SharingCompletion.AlbumSharingCompleted(isSuccess = false))
        }
        result
    }
}
