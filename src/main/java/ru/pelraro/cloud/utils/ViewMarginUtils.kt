package ru.pelraro.cloud.utils

import android.view.View
import android.view.ViewGroup

object ViewMarginUtils {
    /** Views whose layout params carry no margins are left as they are. */
    @JvmStatic
    fun setTopMargin(view: View, margin: Int) {
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = margin
        view.layoutParams = params
    }
}
