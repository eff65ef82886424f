/*
 * Opens the selector in the given FragmentManager, reporting choices to the callback.
 */
package com.vk.method.selector.api

import androidx.fragment.app.FragmentManager

interface MethodSelectorRouter {

    fun show(
        fm: FragmentManager,
        callback: MethodSelectorCallback,
        additionalData: SelectMethodArgs
    )
}
