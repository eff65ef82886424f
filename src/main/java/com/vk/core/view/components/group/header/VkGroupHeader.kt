package com.vk.core.view.components.group.header

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.vk.core.text.TextSource

/** Header of a group of items: a title styled by the header's [Size] and [Appearance]. */
open class VkGroupHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    enum class Size { Small, Medium, Large, ExtraLarge }

    enum class Appearance { Primary, Neutral }

    object Title {
        enum class TitleLines { Single, Multi }
    }

    /** The title text, on one or more lines. */
    open class TitleParams(
        val title: TextSource,
        val titleLines: Title.TitleLines? = null,
    )

    class GroupHeaderParams(
        title: TextSource,
        titleLines: Title.TitleLines? = null,
    ) : TitleParams(title, titleLines)

    private val titleView = AppCompatTextView(context).apply {
        ellipsize = TextUtils.TruncateAt.END
    }

    private var size = Size.Medium
    private var appearance = Appearance.Primary
    private var titleLines: Title.TitleLines? = null

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        applyStyle()
    }

    fun setTitle(params: TitleParams) {
        titleView.text = params.title.resolve(context)
        titleLines = params.titleLines
        applyStyle()
    }

    fun setSize(size: Size) {
        this.size = size
        applyStyle()
    }

    fun setAppearance(appearance: Appearance) {
        this.appearance = appearance
        applyStyle()
    }

    private fun applyStyle() {
        titleView.setTextAppearance(GroupHeaderDimens.getTextAppearance(context, size))
        titleView.setTextColor(GroupHeaderDimens.getHeaderTextColor(context, size, appearance))
        titleView.maxLines = GroupHeaderDimens.getTitleMaxLines(context, titleLines, 1)
        setPadding(
            GroupHeaderDimens.getPaddingStart(context),
            GroupHeaderDimens.getTopPadding(context),
            GroupHeaderDimens.getPaddingStart(context),
            GroupHeaderDimens.getBottomPadding(context),
        )
    }
}
