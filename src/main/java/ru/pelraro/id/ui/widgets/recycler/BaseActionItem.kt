/*
 * Shared data for a tappable row: label resource or text, extra text, enabled and waiting flags,
 * and a tap action.
 */
package ru.pelraro.id.ui.widgets.recycler

abstract class BaseActionItem(
    val textResource: Int?,
    val mainText: String? = null,
    val additionalText: String? = null,
    val enabled: Boolean,
    val wait: Boolean,
    val action: () -> Unit
) : RecyclerItem
