/*
 * Singleton item with no data; every use refers to the same object.
 */
package ru.pelraro.id.ui.widgets.recycler

object EmptyItem : RecyclerItem
