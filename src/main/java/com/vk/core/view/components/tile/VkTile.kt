package com.vk.core.view.components.tile

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Size
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.core.text.TextSource
import com.vk.core.view.components.avatar.badge.VkAvatarBadge
import com.vk.core.view.components.picture.PictureContent as Picture
import com.vk.core.view.components.picture.VkPicture
import com.vk.core.view.components.picture.VkPictureOverlay
import com.vk.core.view.components.tile.stack.VkPictureStack

/**
 * A tile: a visual (an avatar, a picture, an image) shown by a [TileItem], with a title under it.
 */
class VkTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** What shows the visual: its [view] goes into the tile's slot, and [bind] gives it params. */
    interface TileItem {
        val view: View
        fun bind(slot: ConstraintLayout, params: TileParams)
    }

    /** Params of a tile's visual; each [TileItem] takes the kind it knows. */
    interface TileParams

    sealed class TileContent : TileParams {

        class AvatarContent internal constructor(
            val content: Picture?,
            val size: Size? = null,
            val overlay: VkPictureOverlay? = null,
            val borderColor: Int? = null,
            val borderWidth: Float? = null,
            internal val badges: List<VkAvatarBadge> = emptyList(),
            val verticalWeight: Float = 0f,
            internal val secondPicture: SecondPictureContent? = null,
        ) : TileContent()

        class PictureContent internal constructor(
            val content: Picture?,
            val size: Size? = null,
            val cornerRadius: VkPicture.CornerRadius = VkPicture.CornerRadius.Medium,
            val overlay: VkPictureOverlay? = null,
            internal val badges: List<VkAvatarBadge> = emptyList(),
            val aspectRatio: Float = 0f,
            val verticalWeight: Float = 0f,
            internal val secondPicture: SecondPictureContent? = null,
        ) : TileContent()
    }

    /** A second picture stacked behind the first. */
    class SecondPictureContent(
        val content: Picture?,
        val size: VkPictureStack.Size = VkPictureStack.Size.S,
        val useBlur: Boolean = true,
        val cornerRadius: Float = 0f,
    ) {
        /** The stacked picture, as the image slot reads it. */
        val secondPictureContent: Picture? get() = content
    }

    class TitleParams(val title: TextSource, val maxLines: Int = 2)

    enum class TextSize { Small, Medium }
    enum class TextAlignment { Start, Center }
    enum class VisualContentType { Avatar, Other }
    enum class VisualAndTextGap { Default, Grid2Or3Columns }
    enum class BottomPaddingPreset { Default, Grid2Columns, Grid3Columns }

    private val slot = ConstraintLayout(context).apply { id = generateViewId() }
    private val titleView = TextView(context).apply {
        id = generateViewId()
        ellipsize = TextUtils.TruncateAt.END
        visibility = GONE
    }
    private var item: TileItem? = null
    private var alignment = TextAlignment.Center

    init {
        addView(slot, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            topToBottom = slot.id
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
            topMargin = TileDefaults.getVisualAndTextGap(context, VisualAndTextGap.Default)
        })
        applyAlignment()
    }

    fun setVisualContentController(item: TileItem) {
        this.item = item
        slot.removeAllViews()
        (item.view.parent as? android.view.ViewGroup)?.removeView(item.view)
        slot.addView(item.view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToEnd = LayoutParams.PARENT_ID
        })
    }

    fun setVisualContentParams(params: TileParams) {
        item?.bind(slot, params)
    }

    /** Avatars and other visuals keep different gaps to the tile's edges. */
    fun setVisualContentType(type: VisualContentType) {
        val gap = TileDefaults.getVisualContentSize(context, type)
        slot.setPadding(0, gap, 0, 0)
    }

    fun setTextAlignment(alignment: TextAlignment) {
        this.alignment = alignment
        applyAlignment()
    }

    fun setTitle(params: TitleParams?) {
        titleView.text = params?.title?.resolve(context)
        titleView.maxLines = params?.maxLines ?: 2
        titleView.visibility = if (titleView.text.isNullOrEmpty()) GONE else VISIBLE
    }

    private fun applyAlignment() {
        val start = alignment == TextAlignment.Start
        titleView.gravity = if (start) Gravity.START else Gravity.CENTER_HORIZONTAL
        (slot.layoutParams as LayoutParams).horizontalBias = if (start) 0f else 0.5f
        slot.requestLayout()
    }
}
