/*
 * Routes each albums navigation request to the album launcher, an activity starter, the duplicates
 * or cleanup API, or the VPN dialog. Calls that need an Activity first unwrap the Context with
 * findActivity and do nothing when none is found. openAlbum chooses between the new grid, the
 * objects screen and the legacy opener. RemoteParams is fetched from the provider anew for each
 * picker launch.
 */
package ru.pelraro.cloud.albums.api

import collections.ItemCollection
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.cleanup3.CleanupRouter
import app.albums.mapper.toLegacyAlbum
import app.models.FaceModel
import ru.pelraro.cloud.albums.AlbumDetailsNewGrid
import ru.pelraro.cloud.albums.ui.AlbumActivity
import ru.pelraro.cloud.albums.ui.FacesActivity
import ru.pelraro.cloud.albums.ui.MediaFilePickerActivity
import ru.pelraro.cloud.albums.ui.ObjectsActivity
import ru.pelraro.cloud.albums.ui.TripsActivity
import ru.pelraro.cloud.albums.ui.UserAlbumsActivity
import ru.pelraro.cloud.documents.ui.main.DocumentsActivity
import ru.pelraro.cloud.presentation.album.AlbumTypeHelper
import ru.pelraro.cloud.ui.views.RecyclerbinActivity
import team.vk.cloud.albums.api.domain.model.AlbumModel
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.VpnModalDialog
import javax.inject.Inject

class AlbumsNavigatorImpl @Inject constructor(
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    private val cleanupNavigator: CleanupRouter,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val vpnRepository: VpnRepository,
    private val albumsLauncher: AlbumsLauncher
) : AlbumsNavigator {

    /**
     * Returns the context itself if it is an Activity; otherwise returns the base context of a
     * ContextWrapper if that is an Activity, else null. Only one level of wrapping is removed. A
     * context that is neither an Activity nor a ContextWrapper makes the cast throw
     * ClassCastException.
     */
    private fun Context.findActivity(): Activity? {
        return this as? Activity ?: (this as ContextWrapper).baseContext as? Activity
    }

    /**
     * True only while the activity is neither destroyed nor finishing and its fragment manager has
     * not saved state. openAlbum checks this before the legacy path.
     */
    private fun FragmentActivity.isActivityActive(): Boolean {
        return !isDestroyed && !isFinishing && !supportFragmentManager.isStateSaved
    }

    override fun openFaceAlbum(context: Context, face: FaceModel, source: String) {
        context.findActivity()?.let { activity ->
            albumsLauncher.openFaceAlbum(activity, face.id)
        }
    }

    /**
     * Shows the dialog only when the context resolves to a FragmentActivity, passing the fixed
     * strings plus the repository's probability, state and delay.
     */
    override fun showVpnDialog(context: Context) {
        val fragmentActivity = context.findActivity() as? FragmentActivity
        fragmentActivity?.let {
            VpnModalDialog.create(
                it.supportFragmentManager,
                "open_item",
                "albums",
                vpnRepository.getProbability(),
                vpnRepository.getVpnState(),
                vpnRepository.getDelayMs()
            )
        }
    }

    override fun openRecycleBin(context: Context) {
        val intent = Intent(context, RecyclerbinActivity::class.java)
        context.startActivity(intent)
    }

    override fun openUserAlbums(context: Context) {
        UserAlbumsActivity.start(context)
    }

    override fun openTripDetails(context: Context, tripId: String) {
        context.findActivity()?.let { activity ->
            albumsLauncher.openTripAlbum(activity, tripId)
        }
    }

    /**
     * Branch order matters. With the new-grid flag on, any type listed by
     * AlbumActivity.getLocalAlbumTypes goes to the launcher first, so OBJECTS reaches
     * ObjectsActivity only when that test fails. Any other album needs an active FragmentActivity
     * and a non-null legacy mapping, or nothing opens.
     */
    override fun openAlbum(context: Context, album: AlbumModel, source: String) {
        if (
            AlbumDetailsNewGrid.isEnabled &&
            AlbumActivity.getLocalAlbumTypes().contains(album.type)
        ) {
            albumsLauncher.openAlbumOfType(context, album.type)
        } else if (album.type == AlbumType.OBJECTS) {
            ObjectsActivity.start(context)
        } else {
            val fragmentActivity = context.findActivity() as? FragmentActivity
            if (fragmentActivity != null && fragmentActivity.isActivityActive()) {
                val legacyAlbum = album.toLegacyAlbum(context)
                if (legacyAlbum != null) {
                    AlbumTypeHelper.openAlbumByType(context, legacyAlbum)
                }
            }
        }
    }

    override fun openFaces(context: Context) {
        FacesActivity.start(context)
    }

    /**
     * Uses the launcher's object-album route by id, the same call openAlbumFromActivity makes.
     */
    override fun openAlbumDetails(context: Context, album: AlbumModel, source: String) {
        context.findActivity()?.let { activity ->
            albumsLauncher.openObjectAlbum(activity, album.id)
        }
    }

    override fun openObjects(context: Context) {
        ObjectsActivity.start(context)
    }

    override fun openDuplicates(context: Context) {
        context.findActivity()?.let { activity ->
            duplicatesFeatureApi.open(activity, "albums")
        }
    }

    override fun openFaceAlbumFromMain(context: Context, face: FaceModel) {
        openFaceAlbum(context, face, "albums_main_screen")
    }

    override fun openTrips(context: Context) {
        TripsActivity.start(context)
    }

    override fun openAlbumFromActivity(activity: Activity, album: AlbumModel, source: String) {
        albumsLauncher.openObjectAlbum(activity, album.id)
    }

    override fun openDocuments(context: Context) {
        DocumentsActivity.start(context, "albums")
    }

    /**
     * A fresh RemoteParams is taken from the provider on every call and handed to the picker.
     */
    override fun pickMediaForAlbum(activity: Activity, albumId: String, nodeIds: ItemCollection<String>) {
        MediaFilePickerActivity.startAlbumPicker(activity, albumId, nodeIds, remoteParamsProvider.get())
    }

    override fun pickAlbumAvatar(activity: Activity, albumId: String, currentAvatar: String) {
        MediaFilePickerActivity.startFaceAvatarPicker(activity, albumId, currentAvatar, remoteParamsProvider.get())
    }

    override fun openAlbumShare(context: Context, album: AlbumModel) {
        context.findActivity()?.let { activity ->
            albumsLauncher.openWeblinkAlbum(activity, album.id, album.weblinkId)
        }
    }

    /**
     * withInfo picks the source string: true gives albums_with_info, false gives albums.
     */
    override fun openCleanup(context: Context, withInfo: Boolean) {
        context.findActivity()?.let { activity ->
            cleanupNavigator.openCleanup(
                activity,
                if (withInfo) "albums_with_info" else "albums"
            )
        }
    }
}
