/*
 * Picks between two fixed values, evaluating the predicate fresh on every resolve call.
 */
package com.vk.superapp.browser.internal.ui.menu.action

internal class MenuToggle<T>(
    private val predicate: () -> Boolean,
    private val positive: T,
    private val negative: T,
) {

    fun resolve(): T {
        return if (predicate()) positive else negative
    }

}
