/*
 * An EditText that can add one extra drawable state, AttrIds.stateError, so state-aware drawables
 * can change their look on error. setErrorState flips a flag, and refreshDrawableState then
 * rebuilds the state through onCreateDrawableState, which appends the error state only while the
 * flag is set.
 */
package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vk.superapp.utils.wrapWithSakTheme
import resources.AttrIds

open class VkAuthErrorStatedEditText : VkAuthMiuiWorkaroundEditText {

    companion object {
        private val errorStateSet = intArrayOf(AttrIds.stateError)
    }

    private var errorState = false

    constructor(context: Context) : this(context, null, android.R.attr.editTextStyle)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.editTextStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context.wrapWithSakTheme(),
        attrs,
        defStyleAttr
    )

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (errorState) {
            // Asks the parent for one extra slot so that mergeDrawableStates has room to append
            // the single error state.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, errorStateSet)
            return drawableState
        }
        return super.onCreateDrawableState(extraSpace)
    }

    fun setErrorState(isInErrorState: Boolean) {
        // An unchanged value skips the refresh, so no drawable state is rebuilt when nothing
        // changed.
        if (errorState != isInErrorState) {
            errorState = isInErrorState
            refreshDrawableState()
        }
    }

}
