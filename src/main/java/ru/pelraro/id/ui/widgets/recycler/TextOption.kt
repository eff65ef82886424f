package ru.pelraro.id.ui.widgets.recycler

/** An option of a bottom sheet dialog: a title with a description. */
open class TextOption(title: CharSequence, val description: CharSequence) : TitleContentItem(title, description)
