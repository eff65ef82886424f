/*
 * A ProgressBar whose two constructors that take attributes wrap the context in a
 * ContextThemeWrapper themed with the style id from resolveStyleResId, given
 * Defaults.progressStyle or the passed defStyleAttr; the one-argument constructor uses the context
 * as given.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.widget.ProgressBar
import app.res.ids2.Defaults

class MailIdProgress : ProgressBar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(ContextThemeWrapper(context, resolveStyleResId(context, attrs, Defaults.progressStyle)), attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ContextThemeWrapper(context, resolveStyleResId(context, attrs, defStyleAttr)), attrs, defStyleAttr)
}
