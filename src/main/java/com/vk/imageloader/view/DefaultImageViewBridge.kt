package com.vk.imageloader.view

import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.Size
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.cache2.LoadCallback
import com.facebook.imagepipeline.request.Postprocessor

/**
 * The library default: shows resources and drawables directly on the view. It has no network
 * loader, so a URL load shows the placeholder.
 */
class DefaultImageViewBridge(
    private val imageView: ImageView
) : ImageViewBridgeInterface {

    private var radius = 0f
    private var borderWidth = 0f
    private var aspectRatio = 0f
    private var placeholder: Drawable? = null

    override fun applyAttributes(attrs: AttributeSet?) = Unit

    override fun setScaleType(scaleType: ImageView.ScaleType) {
        imageView.scaleType = scaleType
    }

    override fun setResourceWithScale(resId: Int, scaleType: ImageView.ScaleType) {
        imageView.scaleType = scaleType
        imageView.setImageResource(resId)
    }

    override fun setOverlayWithScale(drawable: Drawable?, scaleType: ImageView.ScaleType) = setOverlay(drawable)

    override fun setOverlay(drawable: Drawable?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) imageView.foreground = drawable
    }

    override fun setBackground(drawable: Drawable?) {
        imageView.background = drawable
    }

    override fun setRadius(radius: Float) {
        this.radius = radius
    }

    override fun getRadius(): Float = radius

    override fun setBorderWidth(border: Float) {
        borderWidth = border
    }

    override fun getBorderWidth(): Float = borderWidth

    override fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) = Unit

    override fun setPlaceholderResource(resId: Int) {
        placeholder = if (resId == 0) null else ContextCompat.getDrawable(imageView.context, resId)
    }

    override fun setPlaceholder(drawable: Drawable?) {
        placeholder = drawable
    }

    override fun setColorFilter(filter: ColorFilter?) {
        imageView.colorFilter = filter
    }

    override fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
    }

    override fun getAspectRatio(): Float = aspectRatio

    override fun setPostprocessor(postprocessor: Postprocessor?) = Unit

    override fun setLoadCallback(callback: LoadCallback?) = Unit

    override fun setRound(round: Boolean) = Unit

    override fun getMaxWidth() = 0

    override fun getMaxHeight() = 0

    override fun loadUrl(url: String?, size: Size?) {
        imageView.setImageDrawable(placeholder)
    }

    override fun loadResource(resId: Int, size: Size?) {
        imageView.setImageResource(resId)
    }

    override fun isReady() = true

    class DefaultImageViewBridgeFactory : ImageViewBridgeFactory {
        override fun create(imageView: ImageView): ImageViewBridgeInterface = DefaultImageViewBridge(imageView)
    }
}
