/*
 * Puts lookup of a string by its resource id behind an interface.
 */
package app.resources2

import androidx.annotation.StringRes

interface StringProvider {

    fun getString(@StringRes res: Int): String
}
