/*
 * Adds checked state to a view: it reads the initial value from the CheckableView attributes, and
 * the view calls onCreateDrawableState so that the checked state is added to its drawable state.
 */
package ui.checkable

import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import styles.Styleable

class CheckableHelper<out T>(private val view: T, attrs: AttributeSet?) : Checkable
        where T : View, T : Checkable {

    private val checkedStates = intArrayOf(android.R.attr.state_checked)

    private var checked = false

    init {
        // The local checked shadows the field; assigning isChecked stores it and refreshes the
        // view's drawable state.
        val a = view.context.obtainStyledAttributes(attrs, Styleable.CheckableView)
        val checked = a.getBoolean(Styleable.CheckableView_checked, false)
        a.recycle()
        isChecked = checked
    }

    override fun isChecked() = checked

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        view.refreshDrawableState()
    }

    override fun toggle() {
        // Each change refreshes the drawable state so state-dependent drawables update.
        checked = !isChecked
        view.refreshDrawableState()
    }

    // Copies additionalState into baseState right after its last non-zero entry.
    private fun mergeStates(baseState: IntArray, additionalState: IntArray): IntArray {
        // For example, a base [a, b, 0] becomes [a, b, state_checked]; the base needs at least as
        // many trailing zero slots as additionalState has entries.
        var index = baseState.size - 1
        while (index >= 0 && baseState[index] == 0) {
            index--
        }
        index++
        System.arraycopy(additionalState, 0, baseState, index, additionalState.size)
        return baseState
    }

    fun onCreateDrawableState(drawableState: IntArray): IntArray {
        // Unchecked views get their array back unchanged.
        return if (isChecked) {
            mergeStates(drawableState, checkedStates)
        } else {
            drawableState
        }
    }
}
