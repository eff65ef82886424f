/*
 * Sealed root type, so every row item is declared in this module and package.
 */
package ru.pelraro.id.ui.widgets.recycler

sealed interface RecyclerItem
