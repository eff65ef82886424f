package ru.pelraro.id.ui.widgets.recycler

import androidx.annotation.ColorInt

/** A clickable option of a bottom sheet dialog, drawn in the accent color. */
class ButtonOption(
    @ColorInt val accentColor: Int,
    title: CharSequence,
    description: CharSequence,
    val buttonAction: () -> Unit,
) : TextOption(title, description)
