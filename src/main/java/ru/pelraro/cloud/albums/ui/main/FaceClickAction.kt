/*
 * Holds one face with its context so that a later dispatchClick reports a click on that face
 * through the callback.
 */
package ru.pelraro.cloud.albums.ui.main

import faces.FaceItem
import android.content.Context

internal class FaceClickAction(
    private val onClick: (FaceAction) -> Unit,
    private val context: Context,
    private val face: FaceItem
) {

    fun dispatchClick() {
        onClick(FaceAction.Click(context, face))
    }
}
