package com.vk.imageloader.view

import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.widget.ImageView
import app.cache2.LoadCallback
import com.facebook.imagepipeline.request.Postprocessor

/**
 * What an image view delegates to its image loader: display settings and the loads themselves.
 */
interface ImageViewBridgeInterface {
    fun applyAttributes(attrs: AttributeSet?)
    fun setScaleType(scaleType: ImageView.ScaleType)
    fun setResourceWithScale(resId: Int, scaleType: ImageView.ScaleType)
    fun setOverlayWithScale(drawable: Drawable?, scaleType: ImageView.ScaleType)
    fun setOverlay(drawable: Drawable?)
    fun setBackground(drawable: Drawable?)
    fun setRadius(radius: Float)
    fun getRadius(): Float
    fun setBorderWidth(border: Float)
    fun getBorderWidth(): Float
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float)
    fun setPlaceholderResource(resId: Int)
    fun setPlaceholder(drawable: Drawable?)
    fun setColorFilter(filter: ColorFilter?)
    fun setAspectRatio(aspectRatio: Float)
    fun getAspectRatio(): Float
    fun setPostprocessor(postprocessor: Postprocessor?)
    fun setLoadCallback(callback: LoadCallback?)
    fun setRound(round: Boolean)
    fun getMaxWidth(): Int
    fun getMaxHeight(): Int
    fun loadUrl(url: String?, size: Size?)
    fun loadResource(resId: Int, size: Size?)
    fun isReady(): Boolean
}
