/*
 * Helpers that convert a pixel count to dp and pick the first entry of a LocaleList.
 */
package app.banner

import android.content.Context
import android.os.LocaleList
import java.util.Locale

fun Int.toDp(context: Context): Int = (this.convertPxToDp(context))

private fun Int.convertPxToDp(context: Context): Int =
    (this / context.resources.displayMetrics.density).toInt()

private fun LocaleList.getFirstLocale() = this[0]

fun LocaleList.getPrimaryLocale(): Locale = this.getFirstLocale()
