/*
 * Declares an interface of two parameterless callbacks with no return values.
 */
package ru.pelraro.cloud.ui.views

interface PurchaseCallbacks {
    fun onDismiss4()
    fun onShow()
}
