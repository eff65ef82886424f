/*
 * Action item that also holds a URI string and passes the shared fields to the base.
 */
package ru.pelraro.id.ui.widgets.recycler

class UriActionItem(
    val uri: String,
    textResource: Int?,
    mainText: String?,
    additionalText: String?,
    enabled: Boolean,
    wait: Boolean,
    action: () -> Unit
) : BaseActionItem(textResource, mainText, additionalText, enabled, wait, action)
