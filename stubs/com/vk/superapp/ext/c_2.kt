// Stand-in for the VK super-app kit's view helper that colours a child text view from a theme attribute.
package com.vk.superapp.ext

import android.view.View
import android.widget.TextView
import com.vk.core.extensions.resolveColorAttr

object c_2 {

    /** Gives the text view [viewId] under [view] the colour the theme holds for [colorAttr]. */
    fun a(view: View, viewId: Int, colorAttr: Int) {
        view.findViewById<TextView>(viewId)?.setTextColor(resolveColorAttr(view.context, colorAttr))
    }
}
