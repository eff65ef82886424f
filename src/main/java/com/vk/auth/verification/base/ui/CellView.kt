package com.vk.auth.verification.base.ui

import android.view.View

/** One cell of a code input, as the code input drives it. */
interface CellView {
    fun hasText(): Boolean
    fun showError(show: Boolean)
    fun selectionStart(): Int
    fun focus(): Boolean
    fun getView(): View
    fun setText(text: String)
    fun requestFocus(): Boolean
    fun setEnabled(isEnabled: Boolean)
}
