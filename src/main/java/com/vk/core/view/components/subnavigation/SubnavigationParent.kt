/*
 * Contract a subnavigation bar offers its buttons: its appearance, child click reports and
 * appearance listener registration.
 */
package com.vk.core.view.components.subnavigation

internal interface SubnavigationParent {
    val appearance: SubnavigationBarAppearance

    fun onChildClick(childButton: SubnavigationButton)

    fun setAppearanceListener(onAppearanceChangedListener: OnAppearanceChangedListener)

    interface OnAppearanceChangedListener
}
