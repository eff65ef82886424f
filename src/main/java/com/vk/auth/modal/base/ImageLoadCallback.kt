/*
 * Forwards an image load outcome to the loader's view: a failure renders Error with the throwable,
 * and a success renders SuccessState.
 */
package com.vk.auth.modal.base

internal class ImageLoadCallback(
    private val loader: ModalImageLoader
) : com.vk.core.ui.image.ImageLoadCallback {
    override fun onFailure(throwable: Throwable?) {
        loader.view.renderState(ModalState.Error(throwable))
    }

    override fun onSuccess() {
        loader.view.renderState(ModalState.SuccessState)
    }


}
