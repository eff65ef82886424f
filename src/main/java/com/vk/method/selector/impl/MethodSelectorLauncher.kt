/*
 * Implements MethodSelectorRouter by passing the fragment manager, callback and arguments
 * unchanged to MethodSelectorBottomSheetFragment.show; it keeps no state of its own.
 */
package com.vk.method.selector.impl

import androidx.fragment.app.FragmentManager
import com.vk.method.selector.api.MethodSelectorCallback
import com.vk.method.selector.api.MethodSelectorRouter
import com.vk.method.selector.api.SelectMethodArgs

internal class MethodSelectorLauncher : MethodSelectorRouter {

    override fun show(
        fm: FragmentManager,
        callback: MethodSelectorCallback,
        additionalData: SelectMethodArgs
    ) {
        MethodSelectorBottomSheetFragment.show(fm, callback, additionalData)
    }

}
