/*
 * Action item that adds a drawable resource icon; the class is open, so it can be extended
 * further.
 */
package ru.pelraro.id.ui.widgets.recycler

import androidx.annotation.DrawableRes

open class IconActionItem(
    @DrawableRes val icon: Int,
    textResource: Int?,
    text: String?,
    additionalText: String? = null,
    enabled: Boolean,
    wait: Boolean,
    action: () -> Unit
) : BaseActionItem(textResource, text, additionalText, enabled, wait, action)
