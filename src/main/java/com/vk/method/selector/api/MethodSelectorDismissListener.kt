/*
 * Single-method callback that is invoked when the selector is dismissed.
 */
package com.vk.method.selector.api

fun interface MethodSelectorDismissListener {

    fun onDismiss()
}
