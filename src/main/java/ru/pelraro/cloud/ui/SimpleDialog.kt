package ru.pelraro.cloud.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * A plain message dialog: title, message and one button that closes it.
 */
class SimpleDialog private constructor(private val context: Context) {

    private val builder = AlertDialog.Builder(context)

    fun getString(@StringRes resId: Int): String = context.getString(resId)

    fun setTitle(title: String) {
        builder.setTitle(title)
    }

    fun setMessage(message: String) {
        builder.setMessage(message)
    }

    fun setPositiveButton(text: String) {
        builder.setPositiveButton(text) { dialog, _ -> dialog.dismiss() }
    }

    companion object {
        fun show(context: Context, init: SimpleDialog.() -> Unit) {
            SimpleDialog(context).apply(init).builder.show()
        }
    }
}
