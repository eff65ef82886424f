package com.vk.core.view.components.modalcontent

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.text.TextSource
import com.vk.core.view.components.button.VkButton
import com.vk.core.view.model.IconModel
import com.vk.core.view.model.TintModel

/**
 * The body of a modal card, top to bottom: an icon or a custom top view, the title and subtitle,
 * a custom bottom view and up to two buttons. Parts not set are not shown.
 */
class VkModalCardContent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    sealed class TopContent {
        class Icon(val icon: IconModel, val tint: TintModel? = null) : TopContent()
    }

    class MainContent(
        val title: TextSource,
        val subtitle: TextSource? = null,
        val titleMaxLines: Int = 2,
        val subtitleMaxLines: Int = 4,
    )

    class ButtonsContent(val primary: Button? = null, val secondary: Button? = null) {
        class Button(
            val text: TextSource,
            val click: () -> Unit,
            val mode: VkButton.Mode = VkButton.Mode.Primary,
            val appearance: VkButton.Appearance = VkButton.Appearance.Accent,
        )
    }

    private val topSlot = LinearLayout(context).apply { orientation = VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
    private var topSlotView: View? = null
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
    }
    private val subtitleView = TextView(context).apply {
        gravity = Gravity.CENTER
        ellipsize = TextUtils.TruncateAt.END
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    }
    private val bottomSlot = LinearLayout(context).apply { orientation = VERTICAL }
    private val buttons = LinearLayout(context).apply { orientation = VERTICAL }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        listOf(topSlot, titleView, subtitleView, bottomSlot, buttons).forEach {
            it.visibility = GONE
            addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(8)
            })
        }
        setWithPaddings(true)
    }

    fun setTop(top: TopContent?) {
        topSlot.removeAllViews()
        if (top is TopContent.Icon) {
            topSlot.addView(ImageView(context).apply {
                setImageDrawable(top.icon.getDrawable(context))
                top.tint?.let { imageTintList = it.toColorSource().getColorStateList(context) }
            }, LayoutParams(dp(56), dp(56)))
        }
        topSlot.visibility = if (topSlot.childCount > 0) VISIBLE else GONE
    }

    /** A custom view under the icon. */
    fun setTopSlot(view: View?) {
        topSlotView?.let { topSlot.removeView(it) }
        topSlotView = view
        if (view != null) {
            (view.parent as? ViewGroup)?.removeView(view)
            topSlot.addView(view)
        }
        topSlot.visibility = if (topSlot.childCount > 0) VISIBLE else GONE
    }

    fun setMain(main: MainContent?) {
        titleView.text = main?.title?.resolve(context)
        titleView.maxLines = main?.titleMaxLines ?: 2
        titleView.visibility = if (main == null) GONE else VISIBLE
        val subtitle = main?.subtitle?.resolve(context)
        subtitleView.text = subtitle
        subtitleView.maxLines = main?.subtitleMaxLines ?: 4
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setBottomContent(view: View?) {
        bottomSlot.removeAllViews()
        view?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            bottomSlot.addView(it)
        }
        bottomSlot.visibility = if (view == null) GONE else VISIBLE
    }

    fun setButtons(content: ButtonsContent?) {
        buttons.removeAllViews()
        listOfNotNull(content?.primary, content?.secondary).forEach { button ->
            buttons.addView(VkButton(context).apply {
                setText(button.text.resolve(context))
                setMode(button.mode)
                setAppearance(button.appearance)
                setSize(VkButton.Size.Large)
                setOnClickListener { button.click() }
            }, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = dp(8)
            })
        }
        buttons.visibility = if (buttons.childCount > 0) VISIBLE else GONE
    }

    /** Whether the card keeps its 16 dp side and 24 dp top and bottom paddings. */
    fun setWithPaddings(withPaddings: Boolean) {
        if (withPaddings) setPadding(dp(16), dp(24), dp(16), dp(24)) else setPadding(0, 0, 0, 0)
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()
}
