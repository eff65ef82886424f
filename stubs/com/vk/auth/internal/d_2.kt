// Stand-in for the VK ID auth library's holder of the client's sign-in look (minified d_2 and a_2, as the callers
// name them): the look the client hands the library is not in the tree, so no logo picture is given.
package com.vk.auth.internal

import android.content.Context
import android.graphics.drawable.Drawable

object d_2 {

    private val look = a_2()

    @JvmStatic
    fun A(): a_2 = look

    open class a_2 {
        /** The logo shown on the sign-in screens and notices, built on [context]. */
        open fun c(context: Context): Drawable? = null
    }
}
