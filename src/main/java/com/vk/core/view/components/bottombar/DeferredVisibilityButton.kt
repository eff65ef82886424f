/*
 * Adds a VkButton whose visibility changes can be intercepted. While a listener is set,
 * setVisibility only records the requested value and notifies the listener, without changing what
 * is on screen. restoreVisibility or showImmediately later applies a visibility. With no listener,
 * the button behaves like a plain view.
 */
package com.vk.core.view.components.bottombar

import android.annotation.SuppressLint
import android.content.Context
import com.vk.core.view.components.button.VkButton

/**
 * Кнопка [VkButton], применение видимости которой может откладываться слушателем.
 */
@SuppressLint("ViewConstructor")
internal class DeferredVisibilityButton(context: Context) : VkButton(context) {

    private var visibilityListener: (() -> Unit)? = null
    /**
     * Holds the last requested visibility even when it has not been applied, and starts from the
     * view's visibility at construction.
     */
    private var storedVisibility = visibility

    fun restoreVisibility() {
        super.setVisibility(storedVisibility)
    }

    fun isStoredVisible(): Boolean = storedVisibility == VISIBLE

    fun setVisibilityListener(listener: (() -> Unit)?) {
        visibilityListener = listener
    }

    /** Немедленно делает кнопку видимой, минуя сохранённую видимость. */
    fun showImmediately() {
        // storedVisibility is left unchanged here, so a later restoreVisibility can hide the
        // button again.
        super.setVisibility(VISIBLE)
    }

    override fun setVisibility(visibility: Int) {
        val listener = visibilityListener
        if (listener == null) {
            storedVisibility = visibility
            super.setVisibility(visibility)
            return
        }
        // The listener fires only on a real change, so repeating the same request does not notify
        // it twice.
        if (storedVisibility != visibility) {
            storedVisibility = visibility
            listener()
        }
    }
}
