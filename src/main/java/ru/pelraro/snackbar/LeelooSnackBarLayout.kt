/*
 * Concrete snackbar layout with no behavior of its own. Each of its four constructors passes its
 * arguments to the base, so it has the base swipe handling whether built in code or from XML.
 */
package ru.pelraro.snackbar

import android.content.Context
import android.util.AttributeSet

class LeelooSnackBarLayout : BaseMailSnackBarLayout {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
}
