/*
 * Declares the screens the albums feature can open, so feature code can navigate without knowing
 * the host's activities. Most calls take a Context, and three need an Activity to start album or
 * picker screens. Four calls also carry a source string.
 */
package ru.pelraro.cloud.albums.api

import collections.ItemCollection
import android.app.Activity
import android.content.Context
import app.models.FaceModel
import team.vk.cloud.albums.api.domain.model.AlbumModel

interface AlbumsNavigator {
    fun openFaceAlbum(context: Context, face: FaceModel, source: String)
    fun showVpnDialog(context: Context)
    fun openRecycleBin(context: Context)
    fun openUserAlbums(context: Context)
    fun openTripDetails(context: Context, tripId: String)
    fun openAlbum(context: Context, album: AlbumModel, source: String)
    fun openFaces(context: Context)
    fun openAlbumDetails(context: Context, album: AlbumModel, source: String)
    fun openObjects(context: Context)
    fun openDuplicates(context: Context)
    fun openFaceAlbumFromMain(context: Context, face: FaceModel)
    fun openTrips(context: Context)
    fun openAlbumFromActivity(activity: Activity, album: AlbumModel, source: String)
    fun openDocuments(context: Context)
    fun pickMediaForAlbum(activity: Activity, albumId: String, nodeIds: ItemCollection<String>)
    fun pickAlbumAvatar(activity: Activity, albumId: String, currentAvatar: String)
    fun openAlbumShare(context: Context, album: AlbumModel)
    fun openCleanup(context: Context, withInfo: Boolean)
}
