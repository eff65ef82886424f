/*
 * Click handler that applies a favourite result to the gallery selection.
 */
package ru.pelraro.cloud.gallery.v2

import android.view.View

class SelectionClickListener(
    private val result: GalleryViewModel.FavouriteResult,
    private val fragment: GalleryFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Throws NullPointerException on click if remainingKeys is null.
        fragment.galleryViewModel.modifySelectedAsFavourites(
            result.remainingKeys!!,
            result.isAdded
        )
    }
}
