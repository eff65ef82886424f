/*
 * Loads modal images into a VKImageController and mirrors their progress on a ModalStateView. Each
 * load first renders LoadingState, then hands the controller an ImageLoadCallback. That callback
 * renders SuccessState or Error when the controller reports the result. The two load methods
 * differ only in corner radius: 12 for loadImage and 20 for loadLarge.
 */
package com.vk.auth.modal.base

import android.content.Context
import android.view.View
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.ui.SuperappUiColors

internal class ModalImageLoader(
    context: Context,
    val view: ModalStateView
) : ImageLoader {

    override fun loadImage(controller: VKImageController<out View>, url: String?) {
        view.renderState(ModalState.LoadingState)
        controller.load(
            url = url,
            params = VKImageController.ImageParams(
                cornerRadius = 12f,
                cornersParams = VKImageController.CornerParams(radius = 12f),
                scaleType = VKImageController.ScaleType.FIT_XY,
                background = SuperappUiColors.placeholder
            ),
            callback = ImageLoadCallback(this)
        )
    }

    fun loadLarge(controller: VKImageController<out View>, url: String?) {
        view.renderState(ModalState.LoadingState)
        controller.load(
            url = url,
            params = VKImageController.ImageParams(
                cornerRadius = 20f,
                cornersParams = VKImageController.CornerParams(radius = 20f),
                scaleType = VKImageController.ScaleType.FIT_XY,
                background = SuperappUiColors.placeholder
            ),
            callback = ImageLoadCallback(this)
        )
    }

    companion object
}
