/*
 * Shows a picture with a second card peeking out below it. A rounded container is pushed down by
 * the style's vertical offset and shows secondPictureContent, optionally blurred. Each property
 * setter reruns one of the update steps. updateSecondPicture ends in updateBlur, which ends in
 * updateCornerRadius, so setting content refreshes visibility, blur, outline and material
 * together. The init block inflates the layout and binds the child views by id before running the
 * first layout and content pass.
 */
package com.vk.core.view.components.tile.stack

import android.content.Context
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.view.components.picture.PictureContent
import com.vk.core.view.components.picture.VkPictureCustom
import com.vk.design.tiers.DesignBlurSurface
import com.vk.core.extensions.setVisible
import ui.drawables.dpToPxInt as dp
import res.ids.attr.CheckboxItemLayout
import res.ids.attr.ViewIds
import ui.theme.Releasable
import kotlin.math.ceil

/**
 * Картинка стэк.
 */
class VkPictureStack @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), Releasable {

    private val container: ConstraintLayout
    private val firstPictureContainer: FrameLayout
    private val firstPicture: VkPictureCustom
    private val blurView: VkBlurContentView
    private val blurOverlay: View
    private val material: VkMaterial
    private val gradientBackground = GradientDrawable()

    /**
     * The radius feeds both the container height in updateLayout and the outline and material, so
     * both steps rerun.
     */
    var cornerRadius: Float = 0f
        set(value) {
            field = value
            updateLayout()
            updateCornerRadius()
        }

    /**
     * Size changes only inset, margins and offset, so outline and material are left alone.
     */
    var size: Size = Size.S
        set(value) {
            field = value
            updateLayout()
        }

    /**
     * Blur takes effect only while secondPictureContent is also non-null.
     */
    var useBlur: Boolean = true
        set(value) {
            field = value
            updateBlur()
        }

    var secondPictureContent: PictureContent? = null
        set(value) {
            field = value
            updateSecondPicture()
        }

    init {
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(CheckboxItemLayout.layoutId, this, true)

        // Clipping is turned off so the translated container can draw outside this view's bounds.
        clipChildren = false
        clipToPadding = false

        container = findViewById(ViewIds.containerId)
        firstPictureContainer = findViewById(ViewIds.firstPictureContainerId)
        firstPicture = findViewById<VkPictureCustom>(ViewIds.firstPictureId).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        blurView = findViewById<VkBlurContentView>(ViewIds.blurViewId).apply {
            setBlurBackgroundColorAttr(PictureStackStyle.getBlurBackgroundColor())
        }
        blurOverlay = findViewById<View>(ViewIds.blurOverlayId)
        material = VkMaterial(blurOverlay).apply {
            blurSurface = DesignBlurSurface.CONTROL
        }

        // The overlay draws the blur material, while the blur view gets a plain gradient filled
        // with the theme's blur background colour.
        blurOverlay.background = material
        blurView.background = gradientBackground

        updateLayout()
        updateSecondPicture()
    }

    private fun updateCornerRadius() {
        container.setOutlineProvider(RoundRectOutlineProvider(cornerRadius))
        container.invalidateOutline()
        firstPicture.customCornerRadius = cornerRadius
        with(PictureStackStyle) {
            // The colour is re-resolved on every call, so release() and each blur or radius change
            // pick up the current theme.
            gradientBackground.setColor(context.resolveColorAttr(getBlurBackgroundColor()))
            material.targetConfig = createMaterialConfig(cornerRadius, useBlur)
        }
    }

    private fun updateBlur() {
        // With no second content there is nothing to blur, so capture is disabled and the overlay
        // is hidden.
        val blurEnabled = useBlur && secondPictureContent != null
        blurView.captureEnabled = blurEnabled
        blurOverlay.setVisible(blurEnabled)

        if (blurEnabled) {
            material.setBlurSourceFor(blurView)
        } else {
            material.clearBlurSource()
        }

        updateCornerRadius()
    }

    private fun updateSecondPicture() {
        // setContent receives the value even when it is null; in the null case the drawable is
        // also cleared below.
        secondPictureContent.let(firstPicture::setContent)
        if (secondPictureContent == null) {
            firstPicture.setImageDrawable(null)
        }
        container.setVisibility(if (secondPictureContent != null) VISIBLE else GONE)
        updateBlur()
    }

    private fun updateLayout() {
        with(PictureStackStyle) {
            container.setTranslationY(getVerticalOffset(context, size).toFloat())
            // The container's params must be FrameLayout.LayoutParams, or this cast throws
            // ClassCastException.
            container.setLayoutParams((container.getLayoutParams() as LayoutParams).apply {
                // Example: an inset of 14 px, a radius of 11.3 and 1 dp of 2 px give 14 + 12 + 2 =
                // 28 px, so the peeking strip covers the inset plus the rounded part.
                height = getInset(context, size) + ceil(cornerRadius).toInt() + 1.dp(context)
                getHorizontalMargin(context, size).let {
                    marginStart = it
                    marginEnd = it
                }
            })
        }
    }

    /**
     * Releasing only reapplies outline, colour and material config; no views or sources are freed
     * here.
     */
    override fun release() {
        updateCornerRadius()
    }

    /**
     * A view already inside the container is left as is. Any other value, null included, empties
     * the container first, and a non-null view is then added as match_parent. A view that still
     * has another parent makes addView throw.
     */
    fun setFistPictureView(view: View?) {
        if (view?.getParent() != firstPictureContainer) {
            firstPictureContainer.removeAllViews()
            if (view != null) {
                firstPictureContainer.addView(view, LayoutParams(-1, -1))
            }
        }
    }

    enum class Size {
        S,
        M,
    }

    // Контур выходит за нижний край view на радиус, поэтому скругляются только верхние углы.
    private class RoundRectOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // For example, a height of 28 px and a radius of 11.3 give an outline bottom of 40 px.
            outline.setRoundRect(0, 0, view.width, view.height + ceil(radius).toInt(), radius)
        }
    }
}
