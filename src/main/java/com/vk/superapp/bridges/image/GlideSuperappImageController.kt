/*
 * Implements VKBaseImageController for ImageView on top of Glide. Each load overload stops early
 * when the host activity is destroyed or finishing. Otherwise it sets a SRC_ATOP colour filter,
 * builds a Glide request, and adds a placeholder that doubles as the error image. It then applies
 * transformations chosen by createRequestOptions: the scale type first, then at most one shape
 * step. The shape step is a circle or rounded border, a squircle, a plain circle crop, or rounded
 * corners. RoundingParamsPx holds corner radii converted from dp to pixels and feeds the rounded
 * shapes.
 */
package com.vk.superapp.bridges.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.vk.core.extensions.tintLayer
import com.vk.core.ui.image.ImageLoadCallback
import com.vk.core.ui.image.VKBaseImageController
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.ScreenUtils
import com.vk.core.extensions.findActivity
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import glide.request.RequestOptionsBuilder
import app.resids.OtherResourceIds
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects

class GlideSuperappImageController(context: Context) :
    VKBaseImageController<ImageView>(context) {

    /**
     * An immutable set of four corner radii in pixels, in the order top-left, top-right,
     * bottom-right, bottom-left.
     */
    class RoundingParamsPx(
        val topLeft: Float = 0f,
        val topRight: Float = 0f,
        val bottomRight: Float = 0f,
        val bottomLeft: Float = 0f
    ) {
        companion object {
            /**
             * The shared all-zero instance that getEmpty returns; circle borders pass it because
             * they ignore radii.
             */
            private val EMPTY = RoundingParamsPx()

            /**
             * Converts each corner on its own through ScreenUtils.dpToPxFloat; the four corners
             * keep their positions.
             */
            fun fromRoundingParams(roundingParams: VKImageController.RoundingParams): RoundingParamsPx {
                return RoundingParamsPx(
                    topLeft = ScreenUtils.dpToPxFloat(roundingParams.topLeft),
                    topRight = ScreenUtils.dpToPxFloat(roundingParams.topRight),
                    bottomRight = ScreenUtils.dpToPxFloat(roundingParams.bottomRight),
                    bottomLeft = ScreenUtils.dpToPxFloat(roundingParams.bottomLeft)
                )
            }

            fun getEmpty(): RoundingParamsPx {
                return EMPTY
            }
        }

        /**
         * True only when all four radii are exactly 0f. createRequestOptions and
         * GlideBorderTransformation use it to decide whether any corner rounding is needed.
         */
        fun isZero(): Boolean {
            return topLeft == 0f &&
                    topRight == 0f &&
                    bottomRight == 0f &&
                    bottomLeft == 0f
        }

        /**
         * Eight values, an x and a y radius per corner, clockwise from top-left, which is the
         * layout Path.addRoundRect expects. Each read allocates a new array.
         */
        val radii: FloatArray
            get() {
                return floatArrayOf(
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
                )
            }

        /**
         * Float.compareTo gives a total order, so NaN equals NaN and 0f differs from -0f. This
         * matches hashCode, which is built from Float.hashCode bit patterns.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RoundingParamsPx) return false

            if (topLeft.compareTo(other.topLeft) != 0) return false
            if (topRight.compareTo(other.topRight) != 0) return false
            if (bottomRight.compareTo(other.bottomRight) != 0) return false
            return bottomLeft.compareTo(other.bottomLeft) == 0
        }

        override fun hashCode(): Int {
            var result = topLeft.hashCode()
            result = 31 * result + topRight.hashCode()
            result = 31 * result + bottomRight.hashCode()
            result = 31 * result + bottomLeft.hashCode()
            return result
        }

        override fun toString(): String {
            return "RoundingParamsPx(" +
                    "topLeft=$topLeft, " +
                    "topRight=$topRight, " +
                    "bottomRight=$bottomRight, " +
                    "bottomLeft=$bottomLeft" +
                    ")"
        }
    }

    /**
     * A Glide transformation that either circle-crops the bitmap and draws a ring, or rounds its
     * corners and strokes a matching outline. The constructor is private, so instances come from
     * createCircle or createRounded.
     */
    class GlideBorderTransformation private constructor(
        private val borderWidth: Float,
        private val borderColor: Int,
        private val circle: Boolean,
        private val roundingParams: RoundingParamsPx
    ) : BitmapTransformation() {

        /**
         * An anti-aliased, dithered stroke paint, built once per instance from the border width
         * and colour.
         */
        private val borderPaint: Paint

        init {
            borderPaint = Paint().apply {
                color = borderColor
                strokeWidth = borderWidth
                style = Paint.Style.STROKE
                isAntiAlias = true
                isDither = true
            }
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
            // 16 bytes: the width float, the colour int, the circle flag as 1 or 0, and the
            // radii's hashCode. The radii therefore reach the cache key only through their hash.
            messageDigest.update(
                ByteBuffer
                    .allocate(16)
                    .putFloat(borderWidth)
                    .putInt(borderColor)
                    .putInt(if (circle) 1 else 0)
                    .putInt(roundingParams.hashCode())
                    .array()
            )
        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // A stroke is centred on its path, so insetting by half its width keeps it within the
            // bitmap; width 4 gives an inset of 2.
            val halfStrokeWidth = borderWidth / 2
            if (circle) {
                // Glide's circleCrop yields a square bitmap, so (r, r) is its centre: a 120 px
                // side gives r = 60, and with width 4 the ring is drawn at radius 58.
                val bmp = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
                val r = minOf(bmp.width, bmp.height) / 2.0f
                val canvas = Canvas(bmp)
                canvas.drawCircle(r, r, r - halfStrokeWidth, borderPaint)
                // Detaches the canvas from the bitmap before the bitmap goes back to Glide.
                canvas.setBitmap(null)
                return bmp
            } else if (borderWidth > 0f || !roundingParams.isZero()) {
                val bmp = TransformationUtils.roundedCorners(
                    pool, toTransform,
                    roundingParams.topLeft, roundingParams.topRight,
                    roundingParams.bottomRight, roundingParams.bottomLeft
                )
                val canvas = Canvas(bmp)
                val path = Path()
                val radii = roundingParams.radii
                // The outline uses the same radii as the crop but is inset by half the stroke on
                // every side.
                path.addRoundRect(
                    halfStrokeWidth,
                    halfStrokeWidth,
                    bmp.width - halfStrokeWidth,
                    bmp.height - halfStrokeWidth,
                    radii,
                    Path.Direction.CW
                )
                canvas.drawPath(path, borderPaint)
                return bmp
            }
            // With no circle, no border and zero radii, the source is returned unchanged.
            return toTransform
        }

        override fun equals(other: Any?): Boolean {
            return other is GlideBorderTransformation &&
                    other.borderColor == borderColor &&
                    other.borderWidth == borderWidth &&
                    other.circle == circle &&
                    other.roundingParams == roundingParams
        }

        override fun hashCode(): Int {
            return Objects.hash(ID, borderWidth, borderColor, circle, roundingParams)
        }

        companion object {
            private const val ID = "GlideBorderTransformation"
            private val ID_BYTES = ID.toByteArray(Key.CHARSET)

            /**
             * Circle borders ignore radii, so this passes the shared empty instance.
             */
            fun createCircle(borderWidth: Float, borderColor: Int): GlideBorderTransformation {
                return GlideBorderTransformation(
                    borderWidth = borderWidth,
                    borderColor = borderColor,
                    circle = true,
                    roundingParams = RoundingParamsPx.getEmpty()
                )
            }

            fun createRounded(
                borderWidth: Float,
                borderColor: Int,
                roundingParamsPx: RoundingParamsPx
            ): GlideBorderTransformation {
                return GlideBorderTransformation(
                    borderWidth = borderWidth,
                    borderColor = borderColor,
                    circle = false,
                    roundingParams = roundingParamsPx
                )
            }
        }
    }

    /**
     * Loads a drawable already in memory; unlike the URL overloads, it has no cache-skip option
     * and no callback.
     */
    override fun load(img: Drawable?, imageParams: VKImageController.ImageParams) {
        if (isHostDestroyed) return

        // Assigned on every load, so a null colorFilter clears any filter left on the view by an
        // earlier load.
        view.colorFilter = imageParams.colorFilter?.let {
            PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
        val requestBuilder = Glide.with(view).load(img)
        val requestBuilderWithPlaceholders = applyPlaceholder(requestBuilder, imageParams)
        requestBuilderWithPlaceholders.apply(createRequestOptions(imageParams)).into(view)
    }

    /**
     * False when the view's context leads to no activity, so the load goes ahead. Returning early
     * otherwise avoids Glide.with(view), which rejects a destroyed activity.
     */
    private val isHostDestroyed: Boolean
        get() {
            val hostActivity = view.context.findActivity()
            return hostActivity?.isDestroyed == true || hostActivity?.isFinishing == true
        }

    override fun load(
        url: String?,
        imageParams: VKImageController.ImageParams,
        onLoadCallback: ImageLoadCallback
    ) {
        if (isHostDestroyed) return

        view.colorFilter = imageParams.colorFilter?.let {
            PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
        val requestBuilder = Glide.with(view).load(url).let {
            // Skipping the cache turns off both the disk cache and the memory cache for this
            // request only.
            if (imageParams.isSkipCache) {
                it
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            } else {
                it
            }
        }
        val requestBuilderWithPlaceholders = applyPlaceholder(requestBuilder, imageParams)
        requestBuilderWithPlaceholders
            .listener(ImageLoadCallbackAdapter(onLoadCallback))
            .apply(createRequestOptions(imageParams))
            .into(view)
    }

    override fun load(url: String?, imageParams: VKImageController.ImageParams) {
        if (isHostDestroyed) return

        view.colorFilter = imageParams.colorFilter?.let {
            PorterDuffColorFilter(it, PorterDuff.Mode.SRC_ATOP)
        }
        val requestBuilder = Glide.with(view).load(url).let {
            if (imageParams.isSkipCache) {
                it
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
            } else {
                it
            }
        }
        val requestBuilderWithPlaceholders = applyPlaceholder(requestBuilder, imageParams)
        requestBuilderWithPlaceholders.apply(createRequestOptions(imageParams)).into(view)
    }

    /**
     * Prefers placeholderDrawable and falls back to placeholderResId, where 0 means none. A tint
     * colour is applied to the resIdSingle layer of the placeholder. The same drawable becomes the
     * error image; when there is none, the builder is returned unchanged.
     */
    private fun applyPlaceholder(
        requestBuilder: RequestBuilder<Drawable>,
        params: VKImageController.ImageParams
    ): RequestBuilder<Drawable> {
        var placeholder = params.placeholderDrawable
        if (placeholder == null && params.placeholderResId != 0) {
            placeholder = ContextDrawableCompat.getDrawable(context, params.placeholderResId)
        }
        params.tintColor?.let { color ->
            placeholder?.tintLayer(OtherResourceIds.resIdSingle, color)
        }
        return placeholder?.let { requestBuilder.placeholder(it).error(it) } ?: requestBuilder
    }

    override fun createImageView() = ImageView(context)

    private companion object {
        private fun createRequestOptions(params: VKImageController.ImageParams): RequestOptionsBuilder {
            // Holds the scale step plus at most one shape step, and MultiTransformation runs them
            // in list order, so scaling always comes first.
            val transformations = ArrayList<BitmapTransformation>(5)
            // FIT_XY and FIT_CENTER both map to FitCenter, which keeps the aspect ratio.
            transformations += when (params.scaleType) {
                VKImageController.ScaleType.FIT_XY -> FitCenter()
                VKImageController.ScaleType.CENTER_INSIDE -> CenterInside()
                VKImageController.ScaleType.CENTER_CROP -> CenterCrop()
                VKImageController.ScaleType.FIT_CENTER -> FitCenter()
            }
            val rounding =
                RoundingParamsPx.fromRoundingParams(params.roundingParams)
            val squircleCurvature = params.squircleCurvature
            // With a border, a circle wins over a squircle, and a squircle wins over rounded
            // corners. Without a border, the same order applies, and rounded corners are added
            // only when some radius is nonzero. For example, isCircle with a curvature set and
            // border 2 gives the circle ring.
            if (params.borderWidth > 0.0f) {
                transformations += if (params.isCircle) {
                    GlideBorderTransformation.createCircle(
                        params.borderWidth,
                        params.borderColor
                    )
                } else if (squircleCurvature != null) {
                    GlideSquircleTransformation(
                        squircleCurvature,
                        params.borderWidth,
                        params.borderColor
                    )
                } else {
                    GlideBorderTransformation.createRounded(
                        params.borderWidth,
                        params.borderColor,
                        rounding
                    )
                }
            } else if (params.isCircle) {
                transformations += CircleCrop()
            } else if (squircleCurvature != null) {
                transformations += GlideSquircleTransformation(squircleCurvature)
            } else if (!rounding.isZero()) {
                // Width 0 and colour 0 reuse the rounded border transformation just for its corner
                // crop.
                transformations += GlideBorderTransformation.createRounded(
                    0f,
                    0,
                    rounding
                )
            }
            return RequestOptionsBuilder().transform(MultiTransformation(transformations))
        }
    }
}
