package ru.pelraro.cloud.feature.search.torlevan.tooltip

import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.TextView
import ru.pelraro.cloud.feature.search.torlevan.analytics.TooltipAnalyticsConstants
import ru.pelraro.cloud.reporting.packets.namedWithParams
import ru.pelraro.cloud.reporting.report

/**
 * The search onboarding tooltip: a popup with a text and a search button, shown above or below
 * its anchor (gravity), kept inside the screen width.
 */
class SearchTooltip private constructor(
    private val builder: Builder,
    val contentView: View,
) {
    private val popup = PopupWindow(
        contentView,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        builder.focusable
    ).apply {
        isOutsideTouchable = builder.dismissOnOutsideTouch
        if (!builder.animated) animationStyle = 0
        if (builder.dismissOnInsideTouch) contentView.setOnClickListener { dismiss() }
    }

    fun isShowing(): Boolean = popup.isShowing

    fun show() {
        val anchor = builder.anchor ?: return
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(builder.maxWidth.takeIf { it > 0 } ?: builder.screenWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.UNSPECIFIED
        )
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val anchorRect = Rect(location[0], location[1], location[0] + anchor.width, location[1] + anchor.height)
        val width = contentView.measuredWidth
        val margin = builder.margin.toInt()
        val x = (anchorRect.centerX() - width / 2)
            .coerceAtMost(builder.screenWidth - width - margin)
            .coerceAtLeast(margin)
        val y = if (builder.gravity == Gravity.TOP) {
            anchorRect.top - contentView.measuredHeight - margin
        } else {
            anchorRect.bottom + margin
        }
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }

    fun dismiss() {
        popup.dismiss()
    }

    fun trackShown() = track("event_search_tooltip_show")

    fun trackSearchClicked() = track("event_search_tooltip_click")

    fun trackDismissClicked() = track("event_search_tooltip_close")

    private fun track(event: String) {
        val params = mutableMapOf<String, String>()
        builder.tooltipType?.let { params["text_id"] = it.analyticsTextId }
        builder.tag?.let { params["id"] = it }
        namedWithParams(event, params).report()
    }

    class Builder(private val context: Context) {
        internal var anchor: View? = null
        internal var backgroundRes = 0
        internal var margin = 0f
        internal var arrowOffset = 0f
        internal var text: CharSequence? = null
        internal var buttonText: CharSequence? = null
        internal var tag: String? = null
        internal var gravity = Gravity.BOTTOM
        internal var dismissOnOutsideTouch = true
        internal var dismissOnInsideTouch = false
        internal var modal = false
        internal var animated = true
        internal var contentLayout = 0
        internal var maxWidth = 0
        internal var arrowSizeRes = 0
        internal var paddingRes = IntArray(4)
        internal var focusable = false
        internal var transparentOverlay = true
        internal var textColor: Int? = null
        internal var showArrow = true
        internal var screenWidth = context.resources.displayMetrics.widthPixels
        internal var tooltipType: TooltipAnalyticsConstants.TooltipType? = null

        fun anchor(view: View) = apply { anchor = view }
        fun background(drawableRes: Int) = apply { backgroundRes = drawableRes }
        fun margin(px: Float) = apply { margin = px }
        fun arrowOffset(px: Float) = apply { arrowOffset = px }
        fun text(value: CharSequence?) = apply { text = value }
        fun buttonText(value: CharSequence?) = apply { buttonText = value }
        fun tag(value: String?) = apply { tag = value }
        fun gravity(value: Int) = apply { gravity = value }
        fun dismissOnOutsideTouch(value: Boolean) = apply { dismissOnOutsideTouch = value }
        fun dismissOnInsideTouch(value: Boolean) = apply { dismissOnInsideTouch = value }
        fun modal(value: Boolean) = apply { modal = value }
        fun animated(value: Boolean) = apply { animated = value }
        fun contentView(layoutRes: Int) = apply { contentLayout = layoutRes }
        fun maxWidth(px: Int) = apply { maxWidth = px }
        fun arrowSize(dimenRes: Int) = apply { arrowSizeRes = dimenRes }
        fun padding(left: Int, top: Int, right: Int, bottom: Int) = apply { paddingRes = intArrayOf(left, top, right, bottom) }
        fun focusable(value: Boolean) = apply { focusable = value }
        fun transparentOverlay(value: Boolean) = apply { transparentOverlay = value }
        fun textColor(color: Int) = apply { textColor = color }
        fun showArrow(value: Boolean) = apply { showArrow = value }
        fun screenWidth(px: Int) = apply { screenWidth = px }
        fun tooltipType(type: TooltipAnalyticsConstants.TooltipType) = apply { tooltipType = type }

        fun build(): SearchTooltip {
            val view = LayoutInflater.from(context).inflate(contentLayout, null, false)
            if (backgroundRes != 0) view.setBackgroundResource(backgroundRes)
            val res = context.resources
            val pad = paddingRes.map { if (it != 0) res.getDimensionPixelSize(it) else 0 }
            view.setPadding(pad[0], pad[1], pad[2], pad[3])
            bindTexts(view)
            return SearchTooltip(this, view)
        }

        /** The first plain text view gets the text, the first button the button text. */
        private fun bindTexts(view: View) {
            var textDone = false
            var buttonDone = false
            fun visit(v: View) {
                if (v is Button) {
                    if (!buttonDone && buttonText != null) v.text = buttonText
                    buttonDone = true
                } else if (v is TextView) {
                    if (!textDone) {
                        text?.let { v.text = it }
                        textColor?.let { v.setTextColor(it) }
                    }
                    textDone = true
                } else if (v is ViewGroup) {
                    for (i in 0 until v.childCount) visit(v.getChildAt(i))
                }
            }
            visit(view)
        }
    }
}
