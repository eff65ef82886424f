/*
 * A list row that inflates a layout holding a VkCheckCircle with a title and subtitle, and exposes
 * them as one Checkable. Checked state lives only in the inner circle: isChecked, setChecked and
 * toggle delegate to it, and a click anywhere on the row toggles it. Title and subtitle come from
 * XML attributes or the setters, and the subtitle line hides itself when empty.
 */
package com.vk.core.view.components.check

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Checkable
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.theme4.EnabledAlpha
import com.vk.core.extensions.setVisible
import res.Layouts
import res.ids.attr.StyleableIds
import res.ids.attr.ViewIds
import com.vk.core.text.TextSource

class VkCheckCircleItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    Checkable {

    val subtitle: String
        get() = subtitleView.text.toString()

    val title: String
        get() = titleView.text.toString()

    override fun isChecked(): Boolean = checkCircle.isChecked

    override fun setChecked(checked: Boolean) {
        checkCircle.isChecked = checked
    }

    private val checkCircle: VkCheckCircle
    private val titleView: TextView
    private val subtitleView: TextView

    init {
        LayoutInflater.from(context).inflate(Layouts.itemCheckCircle, this)
        checkCircle = findViewById(ViewIds.checkbox)
        titleView = findViewById(ViewIds.title)
        subtitleView = findViewById(ViewIds.subtitle)

        // Attribute strings are wrapped in TextSource so they pass through the same setters, which
        // hides the subtitle when the attribute is absent.
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.checkCircleItem, defStyleAttr, 0)
        val mainText = typedArray.getString(StyleableIds.checkCircleItemTitle)
        val subText = typedArray.getString(StyleableIds.checkCircleItemSubtitle)
        setTitle(mainText?.let { TextSource.fromString(it) })
        setSubtitle(subText?.let { TextSource.fromString(it) })

        // setScreenReaderFocusable exists only from API 28, so older versions skip both focus
        // calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setFocusable(true)
            setScreenReaderFocusable(true)
        }

        setOnClickListener { toggle() }
        typedArray.recycle()
    }

    fun setListener(listener: CheckListener?) {
        // Replaces any earlier listener on the circle and reports this row, not the circle, as the
        // view; passing null installs a listener that does nothing.
        checkCircle.setOnCheckedChangeListener { _, isChecked ->
            listener?.onCheckedChanged(this@VkCheckCircleItem, isChecked)
        }
    }

    fun setTitle(title: TextSource?) {
        titleView.text = title?.resolve(context)
    }

    fun setSubtitle(subtitle: TextSource?) {
        val res = subtitle?.resolve(context)
        subtitleView.text = res
        // Both null and an empty string hide the subtitle view.
        subtitleView.setVisible(!res.isNullOrEmpty())
    }

    /**
     * The circle is disabled along with the row, and both texts take the alpha EnabledAlpha gives
     * for the state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        checkCircle.isEnabled = enabled
        titleView.alpha = EnabledAlpha.alphaFor(enabled)
        subtitleView.alpha = EnabledAlpha.alphaFor(enabled)
    }

    override fun toggle() {
        checkCircle.toggle()
    }

    /**
     * Reporting CheckBox lets accessibility services present the whole row as a checkbox.
     */
    override fun getAccessibilityClassName(): CharSequence {
        return CheckBox::class.java.name
    }

    interface CheckListener {
        fun onCheckedChanged(view: View, isChecked: Boolean)
    }
}
