/*
 * A FrameLayout button that shows either its text or a progress wheel in the same space. During
 * construction it inflates both views and reads text, text color, text appearance and a
 * dim-on-disabled flag from attributes. setTextColor colors the text and also sets the wheel's bar
 * to the text's enabled-state color. State restore keeps that bar color. With dimming on,
 * setEnabled changes alpha through RippleBackgroundHelper.
 */
package com.vk.auth.ui

import android.content.Context
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.pnikosis.materialishprogress.ProgressWheel
import com.vk.superapp.utils.RippleBackgroundHelper
import com.vk.superapp.utils.wrapWithSakTheme
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import kotlin.e_2
import g8.AttributeIds
import g8.DialogTheme
import g8.LayoutIds
import g8.ViewIds

@e_2
class VkLoadingButton @JvmOverloads constructor(
        ctx: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(ctx.wrapWithSakTheme(), attrs, defStyleAttr, DialogTheme.buttonStyle) {

    private val textView: VkAuthTextView
    private val progressWheel: ProgressWheel
    private val dimOnDisabled: Boolean

    init {
        val inflater = LayoutInflater.from(context)
        val rootView = inflater.inflate(LayoutIds.loadingButton, this, true)

        textView = rootView.findViewById<VkAuthTextView>(ViewIds.authTextView)!!
        progressWheel = rootView.findViewById<ProgressWheel>(ViewIds.progressWheel)!!

        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            AttributeIds.attrsLoadingButton,
            defStyleAttr,
            DialogTheme.buttonStyle
        )

        val textColor: Int
        val textAppearance: Int
        try {
            textView.text = typedArray.getText(AttributeIds.loadingButtonText)
            // -1 marks an absent resource attribute; the checks below skip applying it.
            textColor = typedArray.getResourceId(AttributeIds.loadingButtonTextColor, -1)
            textAppearance = typedArray.getResourceId(AttributeIds.loadingButtonTextAppearance, -1)
            dimOnDisabled = typedArray.getBoolean(AttributeIds.loadingButtonDimOnDisabled, false)
        } finally {
            typedArray.recycle()
        }

        textView.text = text

        if (textAppearance != -1) {
            textView.setTextAppearance(context, textAppearance)
        }
        if (textColor != -1) {
            setTextColor(textColor)
        }

        // A ripple background is applied only with dimming; setEnabled then sets the alpha for
        // each enabled state.
        if (dimOnDisabled) {
            with(RippleBackgroundHelper) {
                applyRippleBackground()
            }
        }
    }

    /**
     * The bar color is read before child state is restored and written back afterwards, so the
     * color from setTextColor is kept whatever the restored state holds.
     */
    override fun dispatchRestoreInstanceState(container: SparseArray<Parcelable>) {
        val color = progressWheel.barColor
        super.dispatchRestoreInstanceState(container)
        progressWheel.barColor = color
    }

    /**
     * Accessibility services treat this layout as a Button.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return Button::class.java.name
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (dimOnDisabled) {
            alpha = RippleBackgroundHelper.alphaFor(enabled)
        }
    }

    /**
     * The text becomes INVISIBLE rather than GONE, so it keeps its space and the button does not
     * resize while the wheel shows.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            progressWheel.visibility = View.VISIBLE
            textView.visibility = View.INVISIBLE
            isClickable = false
        } else {
            progressWheel.visibility = View.INVISIBLE
            textView.visibility = View.VISIBLE
            isClickable = true
        }
    }

    fun setMaxLines(maxLines: Int) {
        textView.maxLines = maxLines
    }

    fun setEllipsize(value: TextUtils.TruncateAt) {
        textView.ellipsize = value
    }

    /**
     * textColor is a color resource id, not a color value.
     */
    fun setTextColor(textColor: Int) {
        textView.setTextColorStateList(textColor)
        // Picks the color for the enabled state, or the list's default if no state matches; for
        // example, a list with grey for disabled and blue otherwise gives blue.
        val color = ContextDrawableCompat.getColorStateList(context, textColor).run {
            getColorForState(intArrayOf(android.R.attr.state_enabled), defaultColor)
        }
        progressWheel.barColor = color
    }
}
