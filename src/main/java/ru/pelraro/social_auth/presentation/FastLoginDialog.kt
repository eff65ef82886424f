/*
 * Subclass of l_2, built through its nested Factory, that keeps a dismiss callback and hands it to
 * r9() with setAnotherWayAuth(true) on every resume; invoking the callback runs the caller's
 * lambda, then dismisses the dialog.
 */
package ru.pelraro.social_auth.presentation

import com.vk.auth.ui.fastlogin.VkFastLoginView
import com.vk.auth.ui.fastlogin.l_2

internal class FastLoginDialog : l_2() {

    class Factory : l_2.a_2() {
        override fun c(): l_2 = FastLoginDialog()
    }

    private var callback: VkFastLoginView.b_2? = null

    /**
     * Takes effect only at the next onResume, so set it before the dialog resumes.
     */
    fun setDismissCallback(dismissCallback: () -> Unit) {
        callback = object : VkFastLoginView.b_2 {
            override fun a() {
                dismissCallback.invoke()
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        callback = null
    }

    /**
     * With no callback set, r9() is left untouched.
     */
    override fun onResume() {
        super.onResume()
        callback?.let {
            r9().setCallback(it)
            r9().setAnotherWayAuth(true)
        }
    }
}
