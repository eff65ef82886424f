package com.vk.superapp.browser.ui.router

import com.vk.superapp.bridges.SuperappUiRouterBridge
import java.lang.ref.WeakReference

/**
 * Router that acts from the screen on top of a stack; screens push themselves while shown and
 * pop when gone. Held weakly so a forgotten pop does not leak the screen.
 */
abstract class StackSuperrappUiRouter<F : Any> : SuperappUiRouterBridge {

    private val stack = ArrayList<WeakReference<F>>()

    fun pushFragment(fragment: F) {
        popFragment(fragment)
        stack.add(WeakReference(fragment))
    }

    fun popFragment(fragment: F) {
        stack.removeAll { it.get() == null || it.get() === fragment }
    }

    fun currentFragment(): F? {
        stack.removeAll { it.get() == null }
        return stack.lastOrNull()?.get()
    }

    /** Runs the action on the top screen; nothing happens without one. */
    fun withFragment(action: (F) -> Unit) {
        currentFragment()?.let(action)
    }

    protected open fun showError(message: String) = showToast(message)
}
