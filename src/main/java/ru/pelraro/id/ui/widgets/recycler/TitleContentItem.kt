/*
 * Row item with a title and content; content is open so subclasses can override its getter.
 */
package ru.pelraro.id.ui.widgets.recycler

open class TitleContentItem(val title: CharSequence, open val content: CharSequence) :
    RecyclerItem
