/*
 * Routes each album-opening request to either AlbumActivityNew or AlbumActivity, depending on a
 * per-album-kind remote flag. The flag is read through the provider on every call, so a changed
 * parameter applies to the next open. Face, typed, object and weblink albums each have their own
 * flag. createAlbumIntent and openWeblinkAlbum read the same weblink flag, so a built intent and a
 * direct open pick the same screen.
 */
package ru.pelraro.cloud.albums.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import ru.pelraro.cloud.albums.ui.AlbumActivity
import ru.pelraro.cloud.albums.ui.AlbumActivityNew
import team.vk.cloud.albums.api.domain.model.AlbumType
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/**
 * Opens album screens, choosing between the new and the old screen by remote parameters.
 */
class AlbumsLauncher(private val remoteParamsProvider: Provider<RemoteParams>) {

    /**
     * Only builds the intent and does not start anything, leaving the launch and any extra flags
     * to the caller.
     */
    fun createAlbumIntent(context: Context, albumId: String, weblinkId: String): Intent {
        return if (remoteParamsProvider.get().isNewWeblinkAlbumScreenEnabled())
            AlbumActivityNew.buildUserAlbumIntent(context, albumId, weblinkId)
        else
            AlbumActivity.createUserAlbumIntent(context, albumId, weblinkId)
    }

    fun openFaceAlbum(activity: Activity, faceId: String) {
        if (remoteParamsProvider.get().isNewFaceAlbumScreenEnabled()) {
            AlbumActivityNew.openFaceAlbum(activity, faceId)
        } else {
            AlbumActivity.startFaceAlbum(activity, faceId)
        }
    }

    /**
     * Takes a plain Context rather than an Activity, unlike the face and object variants.
     */
    fun openAlbumOfType(context: Context, albumType: AlbumType) {
        if (remoteParamsProvider.get().isNewTypedAlbumScreenEnabled()) {
            AlbumActivityNew.openLocalAlbum(context, albumType)
        } else {
            AlbumActivity.startLocalAlbum(context, albumType)
        }
    }

    fun openObjectAlbum(activity: Activity, objectId: String) {
        if (remoteParamsProvider.get().isNewObjectAlbumScreenEnabled()) {
            AlbumActivityNew.openObjectAlbum(activity, objectId)
        } else {
            AlbumActivity.startObjectAlbum(activity, objectId)
        }
    }

    /**
     * No remote flag is read here, so trip albums open only on the new screen.
     */
    fun openTripAlbum(activity: Activity, tripId: String) {
        AlbumActivityNew.openTripAlbum(activity, tripId)
    }

    fun openWeblinkAlbum(activity: Activity, albumId: String, weblinkId: String) {
        if (remoteParamsProvider.get().isNewWeblinkAlbumScreenEnabled()) {
            AlbumActivityNew.openUserAlbum(activity, albumId, weblinkId)
        } else {
            AlbumActivity.startUserAlbum(activity, albumId, weblinkId)
        }
    }

    /** A user album opens on the weblink album screen; an empty weblinkId opens the owner's album. */
    fun openAlbum(activity: Activity, albumId: String, weblinkId: String = "") =
        openWeblinkAlbum(activity, albumId, weblinkId)

}
