package com.vk.auth.base

import com.vk.auth.commonerror.delegate.BaseCommonApiErrorViewDelegate

/** Messages and dialogs a sign-in screen shows for its presenter. */
interface AuthDialogs {

    fun showToast(message: String)

    fun showMessageDialog(
        message: String,
        positiveClickListener: (() -> Unit)? = null,
        cancelListener: (() -> Unit)? = null,
    )

    fun showAlertDialog(
        title: String,
        message: String,
        positiveText: String,
        positiveClickListener: (() -> Unit)? = null,
        negativeText: String? = null,
        negativeClickListener: (() -> Unit)? = null,
        cancelable: Boolean = true,
        cancelListener: (() -> Unit)? = null,
        dismissListener: (() -> Unit)? = null,
    )

    /** Shows or hides the progress of the screen's main button. */
    fun setLoading(active: Boolean)

    fun getCommonErrorDelegate(): BaseCommonApiErrorViewDelegate
}
