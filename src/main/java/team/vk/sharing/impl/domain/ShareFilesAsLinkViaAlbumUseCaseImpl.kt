/*
 * Shares several files as one public album link in three chained steps: create an album with the
 * given title, add the file paths to it, then create a weblink for it. Each step's Result is
 * checked before the next step starts. A failure in either of the first two steps is logged and
 * returned at once as Result.failure. The final weblink Result is returned as is, after success or
 * error analytics and, on success, after storing the weblink id.
 */
package team.vk.sharing.impl.domain

import app.sharing.params.SharingAsLinkParams
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import team.vk.sharing.api.analytics.enums.TypeAccess
import team.vk.sharing.api.analytics.enums.TypePublic
import team.vk.sharing.api.domain.ShareFilesAsLinkViaAlbumUseCase
import team.vk.sharing.impl.analytics.SharingTechAnalytics
import team.vk.sharing.impl.dependencies.SharingDependencies
import javax.inject.Inject

internal class ShareFilesAsLinkViaAlbumUseCaseImpl @Inject constructor(
    private val userAlbumsRepository: UserAlbumsRepository,
    private val sharingDependencies: SharingDependencies,
    private val sharingTechAnalytics: SharingTechAnalytics,
    private val sharingProdAnalytics: SharingAnalytics,
    private val albumsAnalytics: AlbumsAnalytics,
) : ShareFilesAsLinkViaAlbumUseCase {

    override suspend fun shareFilesAsLinkViaAlbum(
        albumTitle: String,
        files: List<String>,
        sharingSource: SharingSource,
        sharingPlace: SharingPlace,
    ): Result<String> {
        // Step one must come first because the album's id feeds the next two calls.
        return userAlbumsRepository.createAlbum(
            title = albumTitle,
        )
            .also { albumResult ->
                albumResult.run {
                    onSuccess {
                        sharingTechAnalytics.createAlbumSuccess(
                            place = sharingPlace,
                            source = sharingSource,
                        )
                        // Product event for the new album; count_files is the list size as text,
                        // so three paths give "3", and album_type and enter_source are fixed
                        // strings.
                        albumsAnalytics.logProductEvent(
                            category = "album",
                            action = "created",
                            params = mapOf(
                                "email" to sharingDependencies.getUserEmail(),
                                "source" to sharingSource.toString(),
                                "place" to sharingPlace.toString(),
                                "count_files" to files.size.toString(),
                                "album_type" to "public",
                                "enter_source" to "direct",
                            )
                        )
                    }
                    onFailure { exception ->
                        sharingTechAnalytics.createAlbumError(
                            place = sharingPlace,
                            source = sharingSource,
                            throwable = exception,
                        )
                        // onFailure is inline, so this return exits shareFilesAsLinkViaAlbum
                        // itself; that is why the getOrThrow below only ever sees a success and
                        // never throws.
                        return Result.failure(exception)
                    }
                }
            }.getOrThrow()
            .let { album ->
                userAlbumsRepository.addItemsToAlbum(
                    albumId = album.id,
                    paths = files,
                )
                    .also { itemsAddingResult ->
                        itemsAddingResult.run {
                            onSuccess {
                                sharingTechAnalytics.addElementsToAlbumSuccess(
                                    place = sharingPlace,
                                    source = sharingSource,
                                )
                            }
                            onFailure { exception ->
                                sharingTechAnalytics.addElementsToAlbumError(
                                    place = sharingPlace,
                                    source = sharingSource,
                                    throwable = exception,
                                )
                                // The same non-local return applies here: a failed add skips
                                // weblink creation and returns the add error. When adding
                                // succeeds, its value is dropped and only album.id goes on to
                                // createWeblink.
                                return Result.failure(exception)
                            }
                        }
                    }
                    .getOrThrow()
                    .let { album.id }
            }
            .let { albumId ->
                userAlbumsRepository.createWeblink(
                    albumId = albumId,
                )
            }.also { weblinkResult ->
                weblinkResult.run {
                    // The weblink string also serves as the public id in the share event;
                    // countObjects is files.size as Long, so two files give 2L.
                    onSuccess { weblink ->
                        sharingProdAnalytics.logShareOpened(
                            SharingAsLinkParams(
                                source = sharingSource.toString(),
                                place = sharingPlace,
                                publicId = weblink,
                                typePublic = TypePublic.ALBUM,
                                typeAccess = TypeAccess.LINK,
                                email = sharingDependencies.getUserEmail(),
                                countObjects = files.size.toLong(),
                            ),
                        )
                        sharingTechAnalytics.shareAlbumSuccess(
                            place = sharingPlace,
                            source = sharingSource,
                        )
                        // The weblink id is stored last, after both analytics calls, and only on
                        // success.
                        sharingDependencies.storeWeblinkId(weblink)
                    }
                    // A weblink failure is only logged here and the failed Result still goes back
                    // to the caller, unlike the explicit early returns in the earlier steps.
                    onFailure { exception ->
                        sharingTechAnalytics.shareAlbumError(
                            place = sharingPlace,
                            source = sharingSource,
                            throwable = exception,
                        )
                    }
                }
            }
    }
}
