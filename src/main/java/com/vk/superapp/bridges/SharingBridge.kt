package com.vk.superapp.bridges

import android.content.Context
import android.view.View
import com.vk.core.ui.image.AvatarControllerFactory
import com.vk.core.ui.image.ImageControllerFactory
import images.ImageLoader2

/**
 * Gives access to the sharing dialog and to the image and avatar loader factories.
 */
public interface SharingBridge {

    /**
     * The callback receives a Boolean reporting the result of the dialog.
     */
    public fun showSharingDialog(
        context: Context,
        url: String,
        blob: String,
        text: String,
        callback: (Boolean) -> Unit
    )

    public val imageLoader: ImageControllerFactory<View>

    /** The same factory as [imageLoader], under the name the mini-app photo lists read. */
    public val imageControllerFactory: ImageControllerFactory<View>
        get() = imageLoader

    /** The same factory as [imageLoader], in the call form the order sheet uses. */
    public fun factory(): ImageControllerFactory<View> = imageLoader

    public fun bindUserStack(
        vkUserStackView: View,
        context: Context,
        userStackAvatarsUrls: List<String>
    )

    public val loader: ImageLoader2

    public val avatarLoader: AvatarControllerFactory<View>
}
