/*
 * A preference row that inflates a layout holding a title and a checkbox into itself, then fills
 * them from XML attributes. Every constructor ends in initViews, which must look up both child
 * views before readAttributes writes to them. Because inflate with attachToRoot true returns this
 * view itself, the click listener covers the whole row, and onInterceptTouchEvent keeps taps from
 * reaching the checkbox directly. Callers then drive it through setChecked, setTitle and a Boolean
 * change listener.
 */
package ru.pelraro.uikit.view

import DatePickerResources.ChartStyleable
import DatePickerResources.IdRes
import DatePickerResources.LayoutRes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class CheckboxPreferenceView : FrameLayout {

    private lateinit var title: TextView
    private lateinit var checkBox: CheckBox

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(attrs)
    }

    private fun readAttributes(attrs: AttributeSet) {
        // The default style attribute and default style resource are both 0, so only the XML
        // attributes and the theme are read; the TypedArray is recycled at the end.
        val a = context.obtainStyledAttributes(attrs, ChartStyleable.CheckboxPreferenceView, 0, 0)

        a.getString(ChartStyleable.CheckboxPreferenceView_cbpv_title)?.let {
            // A blank or empty title attribute leaves the layout's own text in place.
            if (!it.isNullOrBlank()) {
                title.text = it
            }
        }

        // If the attribute is unset, the box starts unchecked. No change listener can be attached
        // yet, so this never fires a callback.
        checkBox.isChecked = a.getBoolean(ChartStyleable.CheckboxPreferenceView_cbpv_checked, false)

        a.recycle()
    }

    private fun initViews(attrs: AttributeSet?) {
        val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java)!!
        val root = inflater.inflate(LayoutRes.checkbox_preference_view, this, true)

        title = root.findViewById(IdRes.title)
        checkBox = root.findViewById(IdRes.checkbox)

        // A view built from code gets null attrs and keeps the layout defaults.
        attrs?.let { readAttributes(it) }

        root.setOnClickListener { toggleCheckBox() }
    }

    fun toggleCheckBox() {
        // Flips the state, so any listener from setOnCheckedChangeListener is called with the new
        // value.
        checkBox.toggle()
    }

    // Children never get touch events; the whole row handles clicks
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    fun setChecked(checked: Boolean) {
        checkBox.isChecked = checked
    }

    /**
     * Replaces any earlier listener. It also fires for toggleCheckBox and setChecked, but only
     * when the value actually changes.
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            listener.invoke(isChecked)
        }
    }

    fun setTitle(text: String) {
        this.title.text = text
    }
}
