/*
 * Contract for a menu's show and hide transition, with a visibility query, a hidden callback and
 * cancellation.
 */
package com.vk.core.view.components.context.menu.internal

internal interface ContextMenuTransition {

    val isVisible: Boolean

    fun show(animate: Boolean)

    fun hide(animate: Boolean)

    fun setOnHidden(onHidden: () -> Unit)

    fun cancel()
}
