package ru.pelraro.cloud.albums.ui.user.adding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.ui.views.UploadHelper
import team.vk.cloud.albums.api.analytics.AlbumsAnalytics
import team.vk.cloud.albums.api.domain.UserAlbumsRepository

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AddToUserAlbumEntryPoint {
    fun userAlbumsRepository(): UserAlbumsRepository
    fun albumsAnalytics(): AlbumsAnalytics
}

/**
 * Builds the view model for a screen from its activity: the repository and the analytics come from
 * the app's graph; the screen, its upload helper and its selection hooks are not kept.
 */
fun AddToUserAlbumViewModel(
    activity: FragmentActivity,
    parent: Fragment,
    uploadHelper: UploadHelper,
    selectionRequestInteractor: Any?,
    selectionControlInterceptor: Any?,
): AddToUserAlbumViewModel {
    val entryPoint = EntryPoints.get(activity.applicationContext, AddToUserAlbumEntryPoint::class.java)
    return AddToUserAlbumViewModel(entryPoint.userAlbumsRepository(), entryPoint.albumsAnalytics())
}
