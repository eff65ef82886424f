package ru.pelraro.cloud.ui

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager

/**
 * Shows the one-button message dialog with the title and message collected by a Builder.
 */
object MessageDialog {

    class Builder(private val context: Context) {
        private var title: String? = null
        private var message: String? = null

        fun setTitle(title: String?): Builder = apply { this.title = title }

        fun setMessage(message: String?): Builder = apply { this.message = message }

        fun build(): Bundle = Bundle().apply {
            putString("DIALOG_TITLE", title)
            putString("DIALOG_MESSAGE", message)
        }
    }

    fun showDialog(fragmentManager: FragmentManager, builder: Builder) {
        val dialog = ru.pelraro.cloud.ui.dialogs.MessageDialog()
        dialog.arguments = builder.build()
        dialog.show(fragmentManager, "MessageDialog")
    }
}
