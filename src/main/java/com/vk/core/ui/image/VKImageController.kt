package com.vk.core.ui.image

import android.graphics.drawable.Drawable
import android.util.Size
import android.view.View

/** Loads images into a view that it owns; [view] is added to the caller's layout. */
interface VKImageController<V : View> {

    val view: V

    fun load(url: String?, imageParams: ImageParams)

    fun load(url: String?, imageParams: ImageParams, onLoadCallback: ImageLoadCallback)

    fun load(img: Drawable?, imageParams: ImageParams)

    fun setImage(drawable: Drawable?, imageParams: ImageParams) = load(drawable, imageParams)

    enum class ScaleType { FIT_XY, CENTER_INSIDE, CENTER_CROP, FIT_CENTER }

    /** Corner radii in dp. */
    data class RoundingParams(
        val topLeft: Float = 0f,
        val topRight: Float = 0f,
        val bottomRight: Float = 0f,
        val bottomLeft: Float = 0f,
    )

    /**
     * How an image is shown: [cornerRadius] (dp) rounds every corner unless [roundingParams] is
     * given; a circle wins over both. [placeholder] wins over [placeholderResId] (0: none).
     */
    data class ImageParams(
        val cornerRadius: Float = 0f,
        val isCircle: Boolean = false,
        val borderWidth: Float = 0f,
        val borderColor: Int = 0,
        val placeholder: Drawable? = null,
        val placeholderResId: Int = 0,
        val placeholderColor: Int? = null,
        val scaleType: ScaleType = ScaleType.CENTER_CROP,
        val roundingParams: RoundingParams = RoundingParams(cornerRadius, cornerRadius, cornerRadius, cornerRadius),
        val squircleCurvature: Double? = null,
        val colorFilter: Int? = null,
        val isSkipCache: Boolean = false,
        val size: Size? = null,
        val needBlurPreview: Boolean = false,
    ) {
        val placeholderDrawable: Drawable? get() = placeholder
        val tintColor: Int? get() = placeholderColor
    }
}

/** Told when a load ends. */
interface ImageLoadCallback {
    fun onSuccess()
    fun onFailure(throwable: Throwable?)
}

fun interface ImageControllerFactory<V : View> {
    fun create(context: android.content.Context): VKImageController<V>
}
