/*
 * A preference row with a title, a summary and a SwitchCompat, where the summary text depends on
 * the switch state. The summaryOn and summaryOff fields hold both texts. updateSummary picks one
 * from the current checked state and hides the summary view when that text is blank. toggleSwitch,
 * setChecked and each summary setter call updateSummary after changing the state or text. Like the
 * checkbox row, it inflates into itself, handles clicks on the whole row and intercepts touches
 * meant for its children.
 */
package ru.pelraro.uikit.view

import DatePickerResources.ChartStyleable
import DatePickerResources.IdRes
import DatePickerResources.LayoutRes
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

class SwitchPreferenceView: FrameLayout {

    private lateinit var title: TextView
    private lateinit var summary: TextView
    private lateinit var switchWidget: SwitchCompat
    private var summaryOff: String = "" // Description when the switch is unchecked
    private var summaryOn: String = ""  // Description when the switch is checked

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
        val a = context.obtainStyledAttributes(attrs, ChartStyleable.SwitchPreferenceView, 0, 0)

        a.getString(ChartStyleable.SwitchPreferenceView_spv_title)?.let {
            if (!it.isNullOrBlank()) {
                title.text = it
            }
        }

        // A non-blank shared spv_summary wins for both states; otherwise the separate attributes
        // are used, and a missing one becomes "". For example, spv_summary unset with
        // spv_summaryOn="Enabled" shows "Enabled" when checked and hides the summary when
        // unchecked.
        val commonSummary = a.getString(ChartStyleable.SwitchPreferenceView_spv_summary);
        if (!commonSummary.isNullOrBlank()) {
            summaryOn = commonSummary
            summaryOff = commonSummary
        } else {
            summaryOn = a.getString(ChartStyleable.SwitchPreferenceView_spv_summaryOn).orEmpty()
            summaryOff = a.getString(ChartStyleable.SwitchPreferenceView_spv_summaryOff).orEmpty()
        }
        updateSummary()

        switchWidget.isChecked = a.getBoolean(ChartStyleable.SwitchPreferenceView_spv_checked, false)

        a.recycle()
    }

    private fun initViews(attrs: AttributeSet?) {
        val inflater = ContextCompat.getSystemService(context, LayoutInflater::class.java)!!
        val root = inflater.inflate(LayoutRes.switch_preference_view, this, true)

        title = root.findViewById(IdRes.title)
        summary = root.findViewById(IdRes.summary)
        switchWidget = root.findViewById(IdRes.switch_widget)

        // Attributes are read only after all three views are found, since readAttributes and
        // updateSummary write to them.
        attrs?.let { readAttributes(it) }

        root.setOnClickListener { toggleSwitch() }
    }

    private fun updateSummary() {
        if (switchWidget.isChecked) {
            // A blank text sets the view to GONE so the row shrinks; the text is still assigned.
            summary.visibility = if (summaryOn.isNotBlank()) VISIBLE else GONE
            summary.text = summaryOn
        } else {
            summary.visibility = if (summaryOff.isNotBlank()) VISIBLE else GONE
            summary.text = summaryOff
        }
    }

    fun toggleSwitch() {
        // toggle calls the change listener before updateSummary runs, so inside the callback the
        // summary still shows the old text.
        switchWidget.toggle()
        updateSummary()
    }

    // Children never get touch events; the whole row handles clicks
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    fun setChecked(checked: Boolean) {
        switchWidget.isChecked = checked
        updateSummary()
    }

    /**
     * Applies the flag to the three child views and to this row's clickability. With isClickable
     * false, the row's touch handling no longer performs the click, so taps stop toggling the
     * switch, while setChecked still works.
     */
    override fun setEnabled(enabled: Boolean) {
        title.isEnabled = enabled
        summary.isEnabled = enabled
        switchWidget.isEnabled = enabled
        isClickable = enabled
    }

    /**
     * Replaces any earlier listener and passes only the new checked value. It fires for taps,
     * toggleSwitch and setChecked when the value changes.
     */
    fun setOnCheckedChangeListener(listener: (Boolean) -> Unit) {
        switchWidget.setOnCheckedChangeListener { _, isChecked ->
            listener.invoke(isChecked)
        }
    }

    fun setSummary(summary: String) {
        // sets summary for checked and unchecked states
        summaryOn = summary
        summaryOff = summary
        updateSummary()
    }

    /**
     * Only shown while the switch is unchecked; it overrides a text set earlier through
     * setSummary.
     */
    fun setSummaryOff(summaryOff: String) {
        this.summaryOff = summaryOff
        updateSummary()
    }

    /**
     * Only shown while the switch is checked.
     */
    fun setSummaryOn(summaryOn: String) {
        this.summaryOn = summaryOn
        updateSummary()
    }

    fun setTitle(text: String) {
        this.title.text = text
    }
}
