package ru.pelraro.id.ui.widgets.recycler

/** A headline with its explanation, shown as a title and content row. */
class HeadMessageItem(head: CharSequence, message: CharSequence) : TitleContentItem(head, message)
