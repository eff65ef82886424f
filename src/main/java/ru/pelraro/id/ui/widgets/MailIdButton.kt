/*
 * Builds a button from styled attributes: a frame holding a centered row of icon and label, with a
 * progress bar laid over the same area. A progressed flag switches between the two. setProgressed
 * shows the bar, hides the label, adds state_checked to the drawable state and updates the lock on
 * the wrapped click listener. The text, icon and enabled setters reach into the child views built
 * while reading attributes.
 */
package ru.pelraro.id.ui.widgets

import app.res.ids2.Defaults
import app.res.ids2.StyleableConstants

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

class MailIdButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?=null, defStyleAttr: Int=Defaults.mailIdButtonStyle
):FrameLayout(context, attrs, defStyleAttr){

    private var textView:TextView? = null
    private var progressBar:ProgressBar? = null
    private var progressed = false
    private var listener:LockableClickListener? = null
    private lateinit var imageView:ImageView
    private val checkedState:IntArray = intArrayOf(android.R.attr.state_checked)

    init {
        readAttributes(attrs, defStyleAttr)
    }

    /**
     * Child views are built only when attrs is non-null. Without attrs, textView and progressBar
     * stay null, so the text getters return null and the text setters do nothing, and imageView is
     * never assigned.
     */
    private fun readAttributes(attrs: AttributeSet?, defStyleAttr: Int) {
        attrs ?: return
        val typed = context.obtainStyledAttributes(attrs, StyleableConstants.mailIdButtonAttrs,
            defStyleAttr, 0)
        val label = typed.getString(StyleableConstants.mailIdButtonText)
        val progressStyle = typed.getResourceId(StyleableConstants.mailIdButtonProgressStyle, 0)
        val textStyle:Int = typed.getResourceId(StyleableConstants.mailIdButtonTextStyle, 0)
        val icoMargin:Int = typed.getDimensionPixelSize(
            StyleableConstants.mailIdButtonIconMargin, 0)
        val iconRes = typed.getResourceId(StyleableConstants.mailIdButtonIcon, 0)
        typed.recycle()
        // Wrapping the context in ContextThemeWrapper applies textStyle as the view's theme;
        // textStyle is 0 when the attribute is absent.
        textView = TextView(ContextThemeWrapper(context, textStyle), null, 0).apply {
            text = label
            gravity = Gravity.CENTER
        }
        progressBar = ProgressBar(ContextThemeWrapper(context, progressStyle), null, 0)
        // Four scaled pixels of horizontal padding follow the font scale, for example 4 ×
        // scaledDensity 2.0 gives 8 px on each side.
        val sp4 = (4 * resources.displayMetrics.scaledDensity).toInt()
        setPadding(sp4,0,sp4,0)
        val layout = LinearLayout(context).apply {
            gravity=Gravity.CENTER_VERTICAL
            orientation=LinearLayout.HORIZONTAL
        }
        imageView = ImageView(layout.context).apply {
            // A resource id of 0 means the attribute was missing, so no image is set and the
            // ImageView stays empty.
            if (iconRes!=0) setImageResource(iconRes)
        }
        layout.addView(imageView)
        imageView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            marginEnd = icoMargin
        }
        textView!!.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply{
            gravity = Gravity.CENTER
        }
        layout.addView(textView!!)
        // The row and the progress bar both fill the height and are centered in the frame, so they
        // overlap, and only updateVisibility decides which one shows.
        addView(layout, createCenteredParams())
        addView(progressBar, createCenteredParams())
        updateVisibility()
    }

    private fun createCenteredParams(): LayoutParams {
        return LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
    }

    //region getters

    fun getText():CharSequence?{
        return textView?.text
    }
    fun getButtonText():CharSequence?{
        return textView?.text
    }
    fun isProgressed() = progressed
    //endregion getters

    //region setters

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so that state_checked can be merged in while progressed,
        // letting state-list drawables style the busy button.
        val extra = extraSpace+1
        val drawableState = super.onCreateDrawableState(extra)
        if (isProgressed()) mergeDrawableStates(drawableState, checkedState)
        return drawableState
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    fun setText(text:CharSequence?){
        textView?.text = text
    }

    /**
     * Unlike setText, a null value here is ignored and the current label stays.
     */
    fun setButtonText(text:CharSequence?){
        if (text==null) return
        textView?.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        textView?.isEnabled = enabled
    }

    fun setIcon(resId:Int){
        imageView.setImageResource(resId)
    }

    /**
     * The listener is wrapped and starts with the current progressed value as its lock;
     * setProgressed later keeps that lock in step.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        listener = LockableClickListener(l, isProgressed())
        super.setOnClickListener(listener)
    }

    /**
     * The lock is written on every call, but visibility and drawable state are refreshed only when
     * the flag actually changes.
     */
    fun setProgressed(progress:Boolean){
        listener?.lock = progress
        if (progressed != progress){
            progressed = progress
            updateVisibility()
            refreshDrawableState()
        }
    }
    //endregion setters

    private fun updateVisibility() {
        // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while
        // the progress bar shows.
        textView?.visibility = if (isProgressed()) View.INVISIBLE else View.VISIBLE
        progressBar?.visibility = if (isProgressed()) View.VISIBLE else View.INVISIBLE
    }

}
