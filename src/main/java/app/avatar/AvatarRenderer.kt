/*
 * Draws an avatar view with an optional border and optional badges. The constructor reads border
 * style attributes from the view's attribute set. rebuildBorder or updateBorder combine that style
 * with the avatar size, border type and state to get a border result from BorderFactory, and set
 * matching padding on the view. drawAvatar uses that result to clip the image and draw the border
 * layers, cutting badge areas out before drawing the badges on top. The last built config is kept
 * so updatePadding can apply its padding again later.
 */
package app.avatar

import android.graphics.Canvas
import android.graphics.Region
import android.util.AttributeSet
import android.util.Size
import avatar.VKAvatarBorderConfig
import avatar.AvatarBorderConfigFactory
import avatar.VKAvatarBorderConfigParamsOverride
import avatar.AvatarBorderParamsParser
import avatar.VKAvatarConfig
import avatar.VKAvatarSize
import avatar.avatarSizeOf
import avatar.base.AvatarViewBase
import com.vk.avatar.api.border.AvatarBorderType
import com.vk.core.view.components.avatar.badge.BaseAvatarBadge
import com.vk.core.view.components.avatar.badge.VkAvatarBadge
import com.vk.imageloader.view.GenericVkImageView
import lego.screen.LegoScreenGate
import res.ids.attr.StyleableIds
import ui.shape2.AvatarBorderResult
import ui.shape2.AvatarBorderState
import ui.shape2.BorderFactory
import ui.shape2.Shape2
import ui.theme2.BorderColorsProvider

class AvatarRenderer(
    avatarView: GenericVkImageView<*>,
    attrs: AttributeSet?
) : AvatarViewBase(avatarView) {

    /**
     * Stays null until the first rebuildBorder; while null, drawAvatar draws the image unclipped
     * and draws no background or border layers.
     */
    private var border: AvatarBorderResult? = null
    private val borderFactory: BorderFactory = BorderFactory.instance
    /**
     * Set in init through setBorderStyle, so getBorderStyle and createBorderParams can read it
     * from construction on.
     */
    private lateinit var borderStyle: VKAvatarBorderConfigParamsOverride
    private var avatarSize: VKAvatarSize
    private val styleParser = AvatarBorderParamsParser()
    private val paramsFactory = AvatarBorderConfigFactory()
    private val badges = mutableListOf<VkAvatarBadge>()
    private var borderCallbacks: Shape2? = null
    private var drawEnabled = false
    /**
     * Config from the latest rebuildBorder; while it is null, updatePadding does nothing.
     */
    private var lastConfig: VKAvatarConfig? = null

    init {
        avatarSize = avatarSizeOf(avatarView)
        val array = avatarView.context.obtainStyledAttributes(attrs, StyleableIds.avatarBorderAttrs)
        // The styled attribute array is recycled in finally, so it is released even if parsing
        // throws.
        try {
            setBorderStyle(styleParser.parse(array))
        } finally {
            array.recycle()
        }
        setDrawEnabled(enabled = true)
    }

    override fun setBorderStyle(value: VKAvatarBorderConfigParamsOverride) {
        borderStyle = value
    }

    override fun setBorderCallbacks(callbacks: Shape2?) {
        borderCallbacks = callbacks
    }

    /**
     * rebuildBorder does not invalidate by itself, so this call requests the redraw with the new
     * border.
     */
    override fun updateBorder(type: AvatarBorderType, state: AvatarBorderState, colorsProvider: BorderColorsProvider) {
        rebuildBorder(type, state, colorsProvider)
        getAvatarView().invalidate()
    }

    private fun createBorderParams(): VKAvatarBorderConfig {
        return paramsFactory.createConfig(getAvatarView().context, avatarSize, getBorderStyle())
    }

    private fun getBadgesToDraw(): List<VkAvatarBadge> {
        if (badges.isEmpty()) return emptyList()
        // Small avatars drop BaseAvatarBadge instances only when LegoScreenGate reports visible: a
        // 20 dp avatar with one BaseAvatarBadge and one other badge draws only the other badge,
        // while a 24 dp avatar draws both.
        return if (avatarSize.dp < 24f) {
            val ctx = getAvatarView().context
            if (LegoScreenGate.isLegoVisible(ctx)) {
                // На маленьких аватарках бейджи BaseAvatarBadge не показываем
                badges.filterNot { it is BaseAvatarBadge }
            } else {
                badges
            }
        } else {
            badges
        }
    }

    private fun applyPadding(config: VKAvatarConfig?) {
        if (config == null) return
        // Padding is the border width truncated to Int when the border counts in measurement, and
        // 0 otherwise; a 2.5f width gives 2 px on every side.
        val padding = config
            .takeIf { it.borderConfig.isBorderConsideredInMeasure }
            ?.borderConfig?.borderWidth?.toInt() ?: 0
        // setPadding is skipped when all four sides already equal the target.
        getAvatarView().takeIf { it.paddingLeft != padding || it.paddingTop != padding || it.paddingRight != padding || it.paddingBottom != padding }
            ?.setPadding(padding, padding, padding, padding)
    }

    override fun addBadge(badge: VkAvatarBadge) {
        badges.add(badge)
        getAvatarView().invalidate()
    }

    override fun clearBadges() {
        badges.clear()
        getAvatarView().invalidate()
    }

    override fun getBorderStyle(): VKAvatarBorderConfigParamsOverride = borderStyle

    override fun getAvatarSize(): VKAvatarSize = avatarSize

    override fun getBorder(): AvatarBorderResult? = border

    override fun drawAvatar(canvas: Canvas, drawAvatar: (Canvas) -> Unit) {
        val badgesToDraw = getBadgesToDraw()
        // The background is drawn before any clip, so it sits under the avatar image and is not
        // cut by badges.
        border?.backgroundDrawable?.draw(getAvatarView().context, canvas)
        if (badgesToDraw.isEmpty()) {
            canvas.save()
            // Each save and restore pair limits the border-shape clip to the image, so the later
            // border layers use their own clip.
            border?.let { canvas.clipPath(it.shape.path) }
            drawAvatar(canvas)
            canvas.restore()
            border?.drawables?.takeIf { it.isNotEmpty() }?.let {
                // Border layers are clipped to the border path when one exists and are drawn
                // unclipped otherwise.
                val clipPath = border?.borderPath?.path
                if (clipPath != null) {
                    canvas.save()
                    canvas.clipPath(clipPath, Region.Op.INTERSECT)
                    it.forEach { it.draw(getAvatarView().context, canvas) }
                    canvas.restore()
                } else {
                    it.forEach { it.draw(getAvatarView().context, canvas) }
                }
            }
        } else {
            // Badge paths and drawings use a square whose side is the avatar size in px.
            val bitmapSize = Size(avatarSize.px, avatarSize.px)

            // One save covers all badge DIFFERENCE clips, and the matching restore runs only if at
            // least one badge returned a path.
            var isClipped = false
            badgesToDraw.forEach { badge ->
                val path = badge.createPath(getAvatarView().context, bitmapSize, useFullSize = true)
                if (path != null) {
                    if (!isClipped) {
                        canvas.save()
                        isClipped = true
                    }

                    // Вырезаем области бейджей из аватарки
                    canvas.clipPath(path, Region.Op.DIFFERENCE)
                }
            }
            canvas.save()
            border?.let { canvas.clipPath(it.shape.path) }
            drawAvatar(canvas)
            canvas.restore()
            border?.drawables?.takeIf { it.isNotEmpty() }?.let {
                val clipPath = border?.borderPath?.path
                if (clipPath != null) {
                    canvas.save()
                    canvas.clipPath(clipPath, Region.Op.INTERSECT)
                    it.forEach { it.draw(getAvatarView().context, canvas) }
                    canvas.restore()
                } else {
                    it.forEach { it.draw(getAvatarView().context, canvas) }
                }
            }
            // The badge cut-outs are removed before the badges are drawn, so the badges themselves
            // are not clipped away.
            if (isClipped) {
                canvas.restore()
            }
            badgesToDraw.forEach { badge ->
                badge.draw(getAvatarView().context, bitmapSize, useFullSize = true, canvas = canvas)
            }
        }
    }

    override fun refreshAvatarSize() {
        // Only the stored size changes; the border keeps its old geometry until the next
        // rebuildBorder.
        avatarSize = avatarSizeOf(getAvatarView())
    }

    override fun updatePadding() {
        applyPadding(lastConfig)
    }

    fun getBorderCallbacks(): Shape2? = borderCallbacks
    /**
     * Builds the params from the current size and style, wraps them with the size in px, type,
     * state and callbacks, and gets the border from the factory. It then sets the padding and
     * stores the config.
     */
    fun rebuildBorder(type: AvatarBorderType, state: AvatarBorderState, colorsProvider: BorderColorsProvider) {
        val params = createBorderParams()
        val config = VKAvatarConfig(avatarSize.px, params, type, state, getBorderCallbacks())
        border = borderFactory.create(getAvatarView().context, config, colorsProvider)
        applyPadding(config)
        lastConfig = config
    }
    fun setDrawEnabled(enabled: Boolean) {
        drawEnabled = enabled
    }
}
