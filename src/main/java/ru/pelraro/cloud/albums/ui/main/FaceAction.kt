package ru.pelraro.cloud.albums.ui.main

import android.content.Context
import faces.FaceItem
import ru.pelraro.cloud.albums.ui.common.album.AlbumFaceImage

/** What happened to a face in the albums face list. */
sealed class FaceAction {

    /** The face was clicked. */
    data class Click(val context: Context, val face: FaceItem) : FaceAction()

    /** The avatar image of the face with [id] has been loaded. */
    data class Loaded(val id: String, val image: AlbumFaceImage) : FaceAction()
}
