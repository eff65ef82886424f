package com.vk.core.view.components.picture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.view.components.avatar.badge.VkAvatarBadge

/**
 * The design system's picture: shows a [PictureContent] (an icon, a tinted icon, an image loaded
 * from a url, or a text on a background), clipped to rounded corners, with an optional overlay and
 * badges.
 */
open class VkPicture @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatImageView(context, attrs, defStyle) {

    enum class CornerRadius { Small, Medium, Large }

    private var content: PictureContent? = null
    private var placeholder: Drawable? = null
    private var placeholderScaleType: ScaleType? = null
    private var contentScaleType: ScaleType = ScaleType.CENTER_CROP
    private var namedCornerRadius = CornerRadius.Medium
    private var overlay: VkPictureOverlay? = null
    private val badges = mutableListOf<VkAvatarBadge>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** Rounded pictures get a radius by their size; others are square-cornered (in Lego). */
    var isRounded: Boolean = true
        set(value) {
            field = value
            invalidateOutline()
        }

    /** Whether the overlay is one drawn with a material of its own. */
    val isCustomOverlayEnabled: Boolean get() = overlay is AbstractPictureOverlay

    init {
        scaleType = ScaleType.CENTER_CROP
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                outline.setRoundRect(0, 0, view.width, view.height, getPictureCornerRadius())
        }
    }

    fun setContent(content: PictureContent?) {
        this.content = content
        refreshIconContent()
    }

    /** Shown while a url loads and when there is no content. */
    fun setPlaceholder(drawable: Drawable?, scaleType: ScaleType) {
        placeholder = drawable
        placeholderScaleType = scaleType
        if (content == null) refreshIconContent()
    }

    fun setPlaceholder(drawableRes: Int, scaleType: ScaleType) =
        setPlaceholder(androidx.appcompat.content.res.AppCompatResources.getDrawable(context, drawableRes), scaleType)

    fun setPictureSize(width: Int, height: Int) {
        val params = layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        layoutParams = params
    }

    fun setCornerRadius(radius: CornerRadius) {
        namedCornerRadius = radius
        invalidateOutline()
        invalidate()
    }

    fun setOverlay(overlay: VkPictureOverlay?) {
        (this.overlay as? AbstractPictureOverlay)?.release()
        this.overlay = overlay
        invalidate()
    }

    internal fun addBadge(badge: VkAvatarBadge) {
        badges += badge
        invalidate()
    }

    fun clearBadges() {
        badges.clear()
        invalidate()
    }

    /** Pixel size of an icon content; null keeps the icon's own size. */
    protected open fun getCustomContentIconSize(): Int? = null

    protected open fun getPictureCornerRadius(): Float = PictureSizeResolver.getCornerRadiusPx(
        context,
        isRounded,
        namedCornerRadius,
        minOf(width, height) / resources.displayMetrics.density,
    )

    protected open fun shouldDrawInnerBorder(): Boolean = false

    /** Shows the content again, after it or something it depends on changed. */
    protected fun refreshIconContent() {
        Glide.with(this).clear(this)
        when (val content = content) {
            null -> showDrawable(placeholder, placeholderScaleType)
            is PictureContent.DrawableContent -> showIcon(content.drawableSource?.getDrawable(context))
            is PictureContent.TintedDrawableContent -> showIcon(
                content.drawableSource?.getDrawable(context)?.mutate()?.apply {
                    content.tintColorSource?.let { setTint(it.getColor(context)) }
                },
            )
            is PictureContent.UrlContent -> {
                scaleType = contentScaleType
                val loading = content.placeholder?.getDrawable(context) ?: placeholder
                Glide.with(this).load(content.url).placeholder(loading).error(loading).into(this)
            }
            is PictureContent.TextContent -> showDrawable(content.background.getDrawable(context), ScaleType.FIT_XY)
        }
        invalidate()
    }

    private fun showIcon(icon: Drawable?) {
        val size = getCustomContentIconSize()
        val shown = if (icon != null && size != null) sizedIcon(icon, size) else icon
        showDrawable(shown, if (size != null) ScaleType.CENTER else ScaleType.CENTER_INSIDE)
    }

    private fun sizedIcon(icon: Drawable, size: Int): Drawable = object : InsetDrawable(icon, 0) {
        override fun getIntrinsicWidth(): Int = size
        override fun getIntrinsicHeight(): Int = size
    }

    private fun showDrawable(drawable: Drawable?, type: ScaleType?) {
        scaleType = type ?: contentScaleType
        setImageDrawable(drawable)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidateOutline()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        (content as? PictureContent.TextContent)?.let { drawText(canvas, it.text) }
        overlay?.let(::drawOverlay)?.invoke(canvas)
        if (shouldDrawInnerBorder()) {
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = resources.displayMetrics.density / 2
            paint.color = 0x14000000
            val radius = getPictureCornerRadius()
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, paint)
        }
        val contentSize = Size(width, height)
        badges.forEach { it.draw(context, contentSize, isAvatar(), canvas) }
    }

    /** Badges sit differently on avatars. */
    protected open fun isAvatar(): Boolean = false

    private fun drawText(canvas: Canvas, text: String) {
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = minOf(width, height) * 0.4f
        val y = height / 2f - (paint.descent() + paint.ascent()) / 2
        canvas.drawText(text.take(2).uppercase(), width / 2f, y, paint)
    }

    private fun drawOverlay(overlay: VkPictureOverlay): (Canvas) -> Unit = { canvas ->
        paint.style = Paint.Style.FILL
        paint.color = context.resolveColorAttr(PictureSizeResolver.getOverlayTintColor(overlay.tint, context))
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        overlay.drawableSource.getDrawable(context)?.mutate()?.let { icon ->
            val size = minOf(width, height) / 2
            val left = (width - size) / 2
            val top = (height - size) / 2
            icon.setBounds(left, top, left + size, top + size)
            icon.setTint(context.resolveColorAttr(PictureSizeResolver.getOverlayIconTint(overlay.tint, context)))
            icon.draw(canvas)
        }
    }
}
