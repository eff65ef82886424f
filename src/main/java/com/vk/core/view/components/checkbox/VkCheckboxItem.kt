/*
 * VkCheckboxItem is a clickable row that inflates a VkCheckbox with a title and subtitle into this
 * ConstraintLayout. Checked state, type, enabled state and listeners are all passed through to the
 * inner checkbox, so the checkbox alone holds the state. A click anywhere on the row toggles the
 * checkbox. Screen readers are told that the whole row is a CheckBox. setListener wraps the
 * caller's listener so that callbacks report this row, not the inner button.
 */
package com.vk.core.view.components.checkbox

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.theme4.EnabledAlpha
import com.vk.core.extensions.ViewExtensions2
import res.ids.attr.CheckboxItemLayout
import res.ids.attr.StyleableIds
import res.ids.attr.ViewIds
import com.vk.core.text.TextSource

class VkCheckboxItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), Checkable {

    private val checkbox: VkCheckbox
    private val title: TextView
    private val subtitle: TextView

    /**
     * The setter always pushes the value to the inner checkbox, which rebuilds its drawable.
     */
    var type: VkCheckbox.Type = VkCheckbox.Type.Unknown
        set(value) {
            field = value
            checkbox.type = value
        }

    init {
        // Must run before the findViewById calls below, because those views come from this layout.
        LayoutInflater.from(context).inflate(CheckboxItemLayout.checkboxItem, this)

        checkbox = findViewById(ViewIds.checkbox)
        title = findViewById(ViewIds.title)
        subtitle = findViewById(ViewIds.subtitle)

        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.vkCheckboxItem, defStyleAttr, 0)
        val typeOrdinal = typedArray.getInteger(StyleableIds.vkCheckboxItemType, -1)
        val titleValue = typedArray.getString(StyleableIds.vkCheckboxItemTitle)
        val subtitleValue = typedArray.getString(StyleableIds.vkCheckboxItemSubtitle)
        setTitle(titleValue?.let { TextSource.fromString(it) })
        setSubtitle(subtitleValue?.let { TextSource.fromString(it) })
        // Uses the same plus-one mapping as VkCheckbox: 0 gives Square. When the attribute is
        // unset, the setter still runs with Unknown, which leaves the inner checkbox's drawable as
        // it was outside Lego mode.
        type = if (typeOrdinal != -1) VkCheckbox.Type.entries[typeOrdinal + 1] else type

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The row takes focus as one unit; isScreenReaderFocusable exists only from API 28,
            // hence the version check.
            isFocusable = true
            isScreenReaderFocusable = true
        }

        // Row clicks toggle the inner checkbox, so checkedState changes and any listeners fire
        // from there.
        setOnClickListener { toggle() }

        typedArray.recycle()
    }

    var checkedStateChangeListener: ((VkCheckbox.State) -> Unit)?
        get() = checkbox.checkedStateChangeListener
        set(value) {
            checkbox.checkedStateChangeListener = value
        }

    var checkedState: VkCheckbox.State
        get() = checkbox.checkedState
        set(value) {
            checkbox.checkedState = value
        }

    override fun getAccessibilityClassName(): CharSequence {
        return CheckBox::class.java.name
    }

    /**
     * Titles are dimmed with the EnabledAlpha value instead of being disabled, while the inner
     * checkbox gets the real enabled flag.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        checkbox.isEnabled = enabled
        title.alpha = EnabledAlpha.alphaFor(enabled)
        subtitle.alpha = EnabledAlpha.alphaFor(enabled)
    }

    override fun setChecked(checked: Boolean) {
        // Goes through VkCheckbox.setChecked, so true gives Checked and false gives Unchecked,
        // clearing Indeterminate.
        checkbox.isChecked = checked
    }

    override fun isChecked(): Boolean {
        return checkbox.isChecked
    }

    override fun toggle() {
        checkbox.toggle()
    }

    fun setTitle(text: TextSource?) {
        title.text = text?.resolve(context)
    }

    fun getTitle() = title.text.toString()

    /**
     * The subtitle is hidden when the resolved text is null or empty, and shown otherwise.
     */
    fun setSubtitle(text: TextSource?) {
        val subText = text?.resolve(context)
        subtitle.text = subText
        ViewExtensions2.setVisible(subtitle, !subText.isNullOrEmpty())
    }

    fun getSubtitle() = subtitle.text.toString()

    /**
     * Replaces any earlier listener on the inner checkbox. Passing null installs an adapter that
     * does nothing, which clears the previous callback. The callback fires whenever the base
     * checked flag flips, including programmatic changes and moves between Checked and
     * Indeterminate.
     */
    fun setListener(listener: CheckedChangeListener?) {
        checkbox.setOnCheckedChangeListener(CompoundCheckedListener(listener, this))
    }

    interface CheckedChangeListener {
        fun onCheckedChanged(view: View, isChecked: Boolean)
    }

    private class CompoundCheckedListener(
        private val listener: CheckedChangeListener?,
        private val view: VkCheckboxItem
    ) : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            view.notifyListener(listener, buttonView, isChecked)
        }
    }

    // The whole item, not the inner checkbox, is reported to the listener.
    @Suppress("NOTHING_TO_INLINE")
    private inline fun notifyListener(listener: CheckedChangeListener?, view: CompoundButton, isChecked: Boolean) {
        listener?.onCheckedChanged(this, isChecked)
    }
}
