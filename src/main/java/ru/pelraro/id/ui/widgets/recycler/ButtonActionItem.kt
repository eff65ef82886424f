package ru.pelraro.id.ui.widgets.recycler

import androidx.annotation.DrawableRes

/** An action row with an icon, drawn as a button. */
class ButtonActionItem(
    @DrawableRes icon: Int,
    text: String?,
    enabled: Boolean,
    wait: Boolean,
    action: () -> Unit,
) : IconActionItem(icon, null, text, null, enabled, wait, action)
