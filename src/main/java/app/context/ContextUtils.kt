/*
 * Walks a Context's chain of ContextWrapper base contexts until it reaches an AppCompatActivity,
 * or returns null when the chain ends first.
 */
package app.context

import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity

fun Context.findAppCompatActivity(): AppCompatActivity? {
    if (this is AppCompatActivity) {
        return this
    }
    return if (this is ContextWrapper) {
        baseContext.findAppCompatActivity()
    } else null
}
