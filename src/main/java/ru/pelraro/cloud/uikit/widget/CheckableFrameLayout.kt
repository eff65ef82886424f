/*
 * A FrameLayout whose checked state lives in a CheckableHelper and is copied to Checkable
 * descendants collected after XML inflation. setChecked and toggle both call syncChecked with
 * force set. Each of those calls therefore updates every collected child and refreshes the
 * drawable state, even when the value is unchanged.
 */
package ru.pelraro.cloud.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.FrameLayout
import ui.checkable.CheckableHelper

class CheckableFrameLayout : FrameLayout, Checkable {

    constructor(context: Context) : super(context) {
        initHelper(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initHelper(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        initHelper(context, attrs)
    }

    private lateinit var viewCheckableHelper: CheckableHelper<CheckableFrameLayout>
    /**
     * Empty unless the layout was inflated from XML, since only onFinishInflate fills it.
     */
    private val checkables = mutableListOf<Checkable>()

    /**
     * Stops descending at each Checkable, so Checkables inside one are left out.
     */
    private fun collectCheckables(viewGroup: ViewGroup) {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is Checkable) {
                checkables += child
            } else if (child is ViewGroup) {
                collectCheckables(child)
            }
        }
    }

    private fun initHelper(context: Context, attrs: AttributeSet?) {
        viewCheckableHelper = CheckableHelper(this, attrs)
    }

    fun syncChecked(checked: Boolean, force: Boolean) {
        if (isChecked != checked || force) {
            // Writing the helper rather than isChecked keeps this from re-entering setChecked.
            viewCheckableHelper.isChecked = checked
            checkables.forEach {
                it.isChecked = checked
            }
            refreshDrawableState()
        }
    }

    override fun isChecked(): Boolean = viewCheckableHelper.isChecked

    // Вызывается уже из конструктора View, до создания помощника
    override fun onCreateDrawableState(extraSpace: Int): IntArray =
        if (::viewCheckableHelper.isInitialized) {
            // Reserves one extra slot before handing the parent's state array to the helper.
            super.onCreateDrawableState(extraSpace + 1).let(viewCheckableHelper::onCreateDrawableState)
        } else {
            super.onCreateDrawableState(extraSpace)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        collectCheckables(this)
    }

    override fun setChecked(checked: Boolean) {
        viewCheckableHelper.isChecked = checked
        // Force is needed because the helper already holds checked, so the comparison inside
        // syncChecked would be false.
        syncChecked(checked, force = true)
    }

    override fun toggle() {
        viewCheckableHelper.toggle()
        syncChecked(isChecked, force = true)
    }
}
