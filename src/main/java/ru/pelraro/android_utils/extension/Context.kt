/*
 * Extension helpers for contexts and a resource wrapper: building URLs from string resources,
 * walking wrapper chains to an Activity, reading the locale, checking drawable files and showing
 * toasts.
 */
package ru.pelraro.android_utils.extension

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import ru.pelraro.android_utils.wrapper.Resources

fun Resources.createUrlFromResources(
    @StringRes schemaRes: Int,
    @StringRes hostRes: Int,
    path: String = ""
): String {
    val schema = getString(schemaRes)
    val host = getString(hostRes)
    return StringBuilder().apply {
        append("$schema://$host")
        if (path.isNotEmpty()) append("/$path")
    }.toString()
}

fun Context.findActivity(): Activity? {
    var context: Context = this
    // Unwraps baseContext step by step and returns null once the chain reaches a non-wrapper
    // without passing an Activity.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun Context.getLanguage(): String {
    // Only the first configured locale is used; US English gives "en_US", and a locale without a
    // country gives "en_".
    return with(resources.configuration.locales[0]) {
        "$language" + "_" + "$country"
    }
}

fun Context.isVectorRes(@DrawableRes resId: Int?): Boolean = when (resId) {
    null -> false
    else -> {
        val value = TypedValue()
        resources.getValue(resId, value, true)
        value.string?.toString()?.endsWith(".xml") ?: false
    }
}

inline fun <reified T> Context.requireSystemService(): T {
    return ContextCompat.getSystemService(this, T::class.java) ?: error("Required value was null.")
}

fun Context.showMessage(message: String, duration: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, message, duration).show()
}

fun String.withPath(path: String): String {
    return "$this/$path"
}
