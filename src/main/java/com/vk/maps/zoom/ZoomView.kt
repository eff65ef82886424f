package com.vk.maps.zoom

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import res.Ids
import res.Layout2
import res.Strings
import res.Styleable

/**
 * Реализация кнопок `+` и `-`
 */
internal class ZoomView : FrameLayout {
    /**
     * No-op defaults let clicks arrive safely before the owner wires the callbacks.
     */
    var onPlusButtonClicked: () -> Unit = ::ignorePlusClick
    var onMinusButtonClicked: () -> Unit = ::ignoreMinusClick

    private val allowNightStyle: Boolean

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, Layout2.zoomView, this)
        val typedArray = context.theme.obtainStyledAttributes(attrs, Styleable.zoomView, 0, 0)
        // A missing attribute means night styling is allowed, so the buttons take the night
        // resources in night mode.
        allowNightStyle = typedArray.getBoolean(Styleable.zoomViewAllowNightStyle, true)
        typedArray.recycle()
    }

    /**
     * The listeners call the current lambdas on each click, so handlers assigned after inflation
     * still take effect.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        findViewById<ImageButton>(Ids.plusButton).apply {
            setOnClickListener { onPlusButtonClicked() }

            // The night icons are swapped in only when night styling is allowed and the system
            // is in night mode; in every other case the inflated resources stay as they are.
            if (allowNightStyle && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                setBackgroundResource(Strings.plusBackgroundNight)
                setImageResource(Strings.plusIconNight)
            }
        }
        findViewById<ImageButton>(Ids.minusButton).apply {
            setOnClickListener { onMinusButtonClicked() }

            if (allowNightStyle && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                setBackgroundResource(Strings.minusBackgroundNight)
                setImageResource(Strings.minusIconNight)
            }
        }
    }

    companion object {
        private fun ignorePlusClick() = Unit
        private fun ignoreMinusClick() = Unit
    }
}
