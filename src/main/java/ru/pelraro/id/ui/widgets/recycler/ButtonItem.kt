/*
 * Row item for a button: a string resource label and a click action.
 */
package ru.pelraro.id.ui.widgets.recycler

import androidx.annotation.StringRes

class ButtonItem(@StringRes val text: Int, val action: () -> Unit) : RecyclerItem
