/*
 * Abstract base for menu entries, whose one required member returns a title.
 */
package com.vk.core.view.components.context.menu.internal

abstract class ContextMenuItem {

    abstract fun getTitle(): CharSequence
}
