/*
 * An AppCompatImageView that keeps its checked state in a CheckableHelper; isChecked, setChecked
 * and toggle all go straight to the helper, with no children to mirror.
 */
package ru.pelraro.cloud.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import ui.checkable.CheckableHelper

class CheckableImageViewV2 : AppCompatImageView, Checkable {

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

    /**
     * Set in every constructor through initHelper; each member here uses it directly, apart from
     * onCreateDrawableState.
     */
    private lateinit var viewCheckableHelper: CheckableHelper<CheckableImageViewV2>

    private fun initHelper(context: Context, attrs: AttributeSet?) {
        viewCheckableHelper = CheckableHelper(this, attrs)
    }

    override fun isChecked() = viewCheckableHelper.isChecked

    // Вызывается уже из конструктора View, до создания помощника
    public override fun onCreateDrawableState(extraSpace: Int): IntArray =
        if (::viewCheckableHelper.isInitialized) {
            // The override widens View's protected method to public; once the helper exists, one
            // extra slot is requested and the array is passed to it.
            super.onCreateDrawableState(extraSpace + 1).let(viewCheckableHelper::onCreateDrawableState)
        } else {
            super.onCreateDrawableState(extraSpace)
        }

    override fun setChecked(checked: Boolean) {
        viewCheckableHelper.isChecked = checked
    }

    override fun toggle() {
        viewCheckableHelper.toggle()
    }
}
