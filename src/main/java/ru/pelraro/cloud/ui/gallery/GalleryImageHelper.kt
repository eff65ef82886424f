/*
 * Builds gallery grid view holders. Each builder gets a maskable image view from MaskableFactory,
 * attaches a checker and icon and gradient overlays through a single MaskOverlay, and wraps the
 * parts in a GalleryImageHolder. Overlay drawables are loaded once per Resources and then shared,
 * so holders built against the same Resources reuse the same Drawable objects. The two public
 * holder builders differ only in the selectable flag they pass and in the video overlay that the
 * selectable one adds. The holder receives the checker, the favorite icon and both gradients so it
 * can toggle them later.
 */
package ru.pelraro.cloud.ui.gallery

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import java.util.WeakHashMap
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.gallery.view.IconMask
import ru.pelraro.cloud.ui.gallery.view.ImageChecker
import ru.pelraro.cloud.ui.gallery.view.Maskable
import ru.pelraro.cloud.ui.gallery.view.MaskableFactory
import ru.pelraro.cloud.ui.gallery.view.MaskOverlay
import ru.pelraro.cloud.utils.DimensionUtils

object GalleryImageHelper {

    /**
     * Keys are held weakly, so a map is dropped once its Resources object is no longer strongly
     * reachable. Each inner map holds at most one drawable per MASK value.
     */
    private val drawableCache = WeakHashMap<Resources, MutableMap<MASK, Drawable>>()

    /**
     * Builds a non-selectable holder with no label listener and four overlays: checker, bottom
     * gradient, top gradient and favorite icon.
     */
    fun createViewHolder(parent: ViewGroup): GalleryImageHolder {
        val imageView = MaskableFactory.create(parent.context)
        // The cast throws ClassCastException if the factory returns a view that does not implement
        // Maskable.
        val maskable = imageView as Maskable
        val checker = createChecker(imageView)
        val favoriteMask = createFavoriteMask(parent, imageView)
        val bottomGradient = createBottomGradient(parent, imageView)
        val topGradient = createTopGradient(parent, imageView)
        maskable.setOverlays(MaskOverlay(listOf(checker, bottomGradient, topGradient, favoriteMask)))

        // Only Drawee views get this hierarchy call; other ImageViews from the factory skip it.
        if(imageView is SimpleDraweeView) {
            imageView.hierarchy.q(R.color.UIKit26PercentWhite)
        }

        return GalleryImageHolder(
            false, imageView, checker,
            null,
            favoriteMask, bottomGradient, topGradient
        )
    }

    /**
     * Same as createViewHolder, but marks the holder selectable and adds a fifth overlay, the
     * centered video icon.
     */
    fun createSelectableViewHolder(parent: ViewGroup): GalleryImageHolder {
        val imageView = MaskableFactory.create(parent.context)
        val maskable = imageView as Maskable
        val checker = createChecker(imageView)
        val favoriteMask = createFavoriteMask(parent, imageView)
        val bottomGradient = createBottomGradient(parent, imageView)
        val topGradient = createTopGradient(parent, imageView)
        maskable.setOverlays(
            MaskOverlay(
                listOf(
                    checker,
                    bottomGradient,
                    topGradient,
                    favoriteMask,
                    createVideoMask(parent, imageView)
                )
            )
        )

        if(imageView is SimpleDraweeView) {
            imageView.hierarchy.q(R.color.UIKit26PercentWhite)
        }

        // The video mask is not handed to the holder, which cannot hide it, so it is created
        // hidden and no item shows the video icon.
        return GalleryImageHolder(
            true, imageView, checker,
            null,
            favoriteMask, bottomGradient, topGradient
        )
    }

    /**
     * The gradients span the full width at the top or bottom edge, and the favorite icon sits in
     * the bottom-left corner.
     */
    private val topGradientPosition = IconMask.Position.AND(IconMask.Position.TOP, IconMask.Position.FILL_HORIZONTAL)
    private val bottomGradientPosition = IconMask.Position.AND(IconMask.Position.BOTTOM, IconMask.Position.FILL_HORIZONTAL)
    private val favoriteMaskPosition = IconMask.Position.AND(IconMask.Position.BOTTOM, IconMask.Position.LEFT)

    private enum class MASK {
        FAVORITE,
        TOP_GRADIENT,
        BOTTOM_GRADIENT,
        VIDEO
    }

    private fun createTopGradient(parent: ViewGroup, itemView: View): IconMask {
        // getOrPut loads the drawable only on the first call for a given Resources, and later
        // holders reuse the cached instance. The !! throws NullPointerException if the resource
        // cannot be loaded.
        val drawable = getDrawableMap(parent).getOrPut(MASK.TOP_GRADIENT) {
            ContextCompat.getDrawable(parent.context, R.drawable.ab_imageviewer_gradient_top)!!
        }

        return IconMask(
            drawable,
            itemView,
            topGradientPosition,
            null,
            DimensionUtils.dpToPx(parent.context, 56)
        )
    }

    private fun createBottomGradient(parent: ViewGroup, itemView: View): IconMask {
        val drawable = getDrawableMap(parent).getOrPut(MASK.BOTTOM_GRADIENT) {
            ContextCompat.getDrawable(parent.context, R.drawable.ab_imageviewer_gradient_bottom)!!
        }

        return IconMask(
            drawable,
            itemView,
            bottomGradientPosition,
            null,
            DimensionUtils.dpToPx(parent.context, 64)
        )
    }

    /**
     * Returns the drawable map for the parent's Resources, creating it empty on first use, so
     * parents with different Resources objects get separate drawable instances.
     */
    private fun getDrawableMap(parent: ViewGroup): MutableMap<MASK, Drawable> {
        val resources = parent.resources
        return drawableCache.getOrPut(resources) { mutableMapOf() }
    }

    /**
     * The same cache pattern as the gradients, but with two fixed dp sizes (14 and 13) where the
     * gradients pass null for one of them.
     */
    private fun createFavoriteMask(parent: ViewGroup, itemView: View): IconMask {
        val drawable = getDrawableMap(parent).getOrPut(MASK.FAVORITE) {
            ContextCompat.getDrawable(parent.context, R.drawable.ic_fav_gallery)!!
        }

        return IconMask(
            drawable,
            itemView,
            favoriteMaskPosition,
            DimensionUtils.dpToPx(parent.context, 14),
            DimensionUtils.dpToPx(parent.context, 13)
        )
    }

    /**
     * Public, unlike the other mask builders. It also goes through the shared cache, so every
     * video overlay for one Resources uses the same drawable, given 40 by 40 dp and centered both
     * ways.
     */
    fun createVideoMask(parent: ViewGroup, itemView: View): IconMask {
        val drawable = getDrawableMap(parent).getOrPut(MASK.VIDEO) {
            ContextCompat.getDrawable(parent.context, R.drawable.ic_video)!!
        }

        return IconMask(
            drawable,
            itemView,
            IconMask.Position.CENTER_VERTICAL and IconMask.Position.CENTER_HORIZONTAL,
            DimensionUtils.dpToPx(parent.context, 40),
            DimensionUtils.dpToPx(parent.context, 40)
        )
    }

    private fun createChecker(imageView: ImageView) = ImageChecker(imageView)
}
