// Stand-in for the VK SDK's fast-login bottom sheet (minified l_2) and its builder a_2, which the tree lacks:
// no VK account is offered, so the sheet closes as soon as it starts and nobody is signed in.
package com.vk.auth.ui.fastlogin

import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class l_2 : BottomSheetDialogFragment() {

    override fun onStart() {
        super.onStart()
        dismissAllowingStateLoss()
    }

    private var contentView: VkFastLoginView? = null

    /** The sheet's content view (one per sheet, built on the sheet's context). */
    fun r9(): VkFastLoginView = contentView ?: VkFastLoginView(requireContext()).also { contentView = it }

    /** Builder of the sheet; its switches (i, m, r) only tune the real sheet's content, which the stand-in has not. */
    open class a_2 {
        open fun c(): l_2 = l_2()

        fun i(value: Boolean): a_2 = this

        fun m(value: Boolean): a_2 = this

        fun r(value: Boolean): a_2 = this

        fun a(): l_2 = c()

        fun u(fragmentManager: FragmentManager, tag: String?) {
            a().show(fragmentManager, tag)
        }
    }
}
