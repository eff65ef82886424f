/*
 * Reports each loaded bitmap as a Loaded action under the face's id, paired with the face's name.
 */
package ru.pelraro.cloud.albums.ui.main

import faces.FaceItem
import android.graphics.Bitmap
import ru.pelraro.cloud.albums.ui.common.album.AlbumFaceImage

internal class FaceImageLoader(
    private val onClick: (FaceAction) -> Unit,
    private val face: FaceItem
) : (Bitmap) -> Unit {

    fun onImageLoaded(img: Bitmap) {
        onClick(FaceAction.Loaded(face.id, AlbumFaceImage(face.name, img)))
    }

    /**
     * Lets this object be passed directly wherever a bitmap callback is expected.
     */
    override fun invoke(img: Bitmap) = onImageLoaded(img)
}
