/*
 * Loads images into one ImageView with Glide and keeps the display settings given through the
 * bridge interface in mutable fields. The setters only record values. Each loadUrl or loadResource
 * call then rebuilds the Glide transformation from the current fields, so a setting must be made
 * before a load to affect it. Loads are skipped when the hosting activity is destroyed or
 * finishing. Radius, border width and aspect ratio are stored and returned by their getters, while
 * overlay, background, color filter and several other calls do nothing.
 */
package com.vk.superapp.bridges.image

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.ImageView.ScaleType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.vk.imageloader.view.ImageViewBridgeFactory
import com.vk.imageloader.view.ImageViewBridgeInterface
import com.vk.superapp.core.extensions.asActivity
import app.cache2.LoadCallback
import com.facebook.imagepipeline.request.Postprocessor
import com.bumptech.glide.request.RequestOptions

/**
 * Bridge to apply CornerRadii and perform image loading with Glide
 */
class GlideImageViewBridge(
    private val imageView: ImageView
) : ImageViewBridgeInterface {

    /**
     * Each call returns a new bridge bound to the given view, so bridges never share settings.
     */
    class Factory2: ImageViewBridgeFactory {
        override fun create(imageView: ImageView): GlideImageViewBridge {
            return GlideImageViewBridge(imageView)
        }
    }

    /**
     * Replaced as a whole by setCornerRadii and read only when round is false and isZero() returns
     * false.
     */
    private var cornerRadii = GlideSuperappImageController.RoundingParamsPx()
    /**
     * The default CENTER_CROP maps to Glide's CenterCrop in buildTransformation.
     */
    private var scaleType = ImageView.ScaleType.CENTER_CROP
    private var borderWidth: Float = 0f
    /**
     * When true, a circle crop is applied and the corner radii are not used at all.
     */
    private var round = false
    /**
     * Used as both the loading and the error drawable for URL loads; resource loads don't use it.
     */
    private var placeholder: Drawable? = null
    private var aspectRatio: Float = 0f
    private var radius: Float = 0f

    /**
     * Built fresh on every load from the current fields. The list holds the scale step first and
     * then at most one shape step, which is why its capacity is 2.
     */
    private fun buildTransformation(): RequestOptions {
        val transformations = ArrayList<BitmapTransformation>(2)

        val scaleTransformation = when (scaleType) {
            ScaleType.CENTER_INSIDE -> CenterInside()
            ScaleType.CENTER_CROP -> CenterCrop()
            // Scale types with no direct Glide counterpart fall back to FitCenter, so FIT_XY, for
            // example, keeps the aspect ratio instead of stretching.
            ScaleType.FIT_CENTER,
            ScaleType.FIT_XY,
            ScaleType.CENTER,
            ScaleType.FIT_END,
            ScaleType.FIT_START,
            ScaleType.MATRIX -> FitCenter()
        }
        transformations.add(scaleTransformation)
        if (round) {
            transformations.add(CircleCrop())
        } else if (!cornerRadii.isZero()) {
            transformations.add(
                GlideSuperappImageController.GlideBorderTransformation.createRounded(
                    borderWidth = 0f,
                    borderColor = Color.TRANSPARENT,
                    roundingParamsPx = cornerRadii
                )
            )
        }
        // MultiTransformation applies the steps in list order, so the circle crop or rounding
        // works on the already scaled bitmap.
        return RequestOptions().transform(MultiTransformation(transformations))
    }

    /**
     * If asActivity yields null, both safe-call checks compare null with true and give false, so
     * the load goes ahead.
     */
    private fun isActivityDestroyed() = imageView.context.asActivity().run {
        (this?.isDestroyed == true || this?.isFinishing == true)
    }

    override fun applyAttributes(attrs: AttributeSet?) = Unit

    override fun setScaleType(scaleType: ScaleType) {
        this.scaleType = scaleType
    }

    override fun setResourceWithScale(resId: Int, scaleType: ScaleType) = Unit

    override fun setOverlayWithScale(drawable: Drawable?, scaleType: ScaleType) = Unit

    override fun setOverlay(drawable: Drawable?) = Unit

    override fun setBackground(drawable: Drawable?) = Unit

    override fun setRadius(radius: Float) {
        this.radius = radius
    }

    override fun getRadius(): Float = radius

    override fun setBorderWidth(border: Float) {
        borderWidth = border
    }

    override fun getBorderWidth(): Float = borderWidth

    override fun setCornerRadii(
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        cornerRadii = GlideSuperappImageController.RoundingParamsPx(
            topLeft = topLeft,
            topRight = topRight,
            bottomRight = bottomRight,
            bottomLeft = bottomLeft
        )
    }

    override fun setPlaceholderResource(resId: Int) = Unit

    override fun setPlaceholder(drawable: Drawable?) {
        placeholder = drawable
    }

    override fun setColorFilter(filter: ColorFilter?) = Unit

    override fun setAspectRatio(aspectRatio: Float) {
        this.aspectRatio = aspectRatio
    }

    override fun getAspectRatio(): Float = aspectRatio

    override fun setPostprocessor(postprocessor: Postprocessor?) = Unit

    override fun setLoadCallback(callback: LoadCallback?) = Unit

    override fun setRound(round: Boolean) {
        this.round = round
    }

    override fun getMaxWidth() = 0

    override fun getMaxHeight() = 0

    override fun loadUrl(url: String?, size: android.util.Size?) {
        // When url is null the method returns before Glide is called, so the view keeps whatever
        // it showed before.
        if (isActivityDestroyed() || url == null) return

        // Glide.with(imageView) ties the request to the view's lifecycle, and into(imageView)
        // replaces any earlier request on the same view.
        Glide.with(imageView)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .apply(buildTransformation())
            .into(imageView)
    }

    /**
     * Unlike loadUrl, this sets no placeholder or error drawable. The size argument is ignored
     * here as well.
     */
    override fun loadResource(resId: Int, size: android.util.Size?) {
        if (isActivityDestroyed()) return

        Glide.with(imageView)
            .load(resId)
            .apply(buildTransformation())
            .into(imageView)
    }

    override fun isReady() = true
}
