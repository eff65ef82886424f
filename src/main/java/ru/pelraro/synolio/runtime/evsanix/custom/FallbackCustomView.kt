package ru.pelraro.synolio.runtime.evsanix.custom

import android.content.Context
import android.view.View
import android.widget.Space

/**
 * Inert, invisible placeholder used in place of a custom view.
 */
internal fun fallbackCustomView(context: Context): View = Space(context)
