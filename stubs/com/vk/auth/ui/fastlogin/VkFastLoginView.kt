// Stand-in for the VK SDK's fast-login view (com.vk.auth.ui.fastlogin.VkFastLoginView), the content of the fast-login sheet
// (l_2.r9()): no VK account is offered, so the view shows nothing; it only keeps the callback and the "another way" switch the
// host sets. Nothing calls the callback (the real view calls it when the user picks another way to sign in).
package com.vk.auth.ui.fastlogin

import android.content.Context
import android.widget.FrameLayout

open class VkFastLoginView(context: Context) : FrameLayout(context) {

    /** The host's "another way / dismiss" callback. */
    interface b_2 {
        fun a()
    }

    private var callback: b_2? = null
    private var anotherWayAuth = false

    fun setCallback(callback: b_2) {
        this.callback = callback
    }

    fun setAnotherWayAuth(enabled: Boolean) {
        anotherWayAuth = enabled
    }
}
