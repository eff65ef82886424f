/*
 * Shows a dialog whose title, HTML-formatted body and close-button text come from fragment
 * arguments. onCreateDialog reads the arguments, sets themeId so that getTheme and then
 * createDialogBuilder use the right style, inflates dialog_html_info, fills its views and hands
 * the view to a MessageDialogBuilder. Touching outside the dialog does not close it. The close
 * button dismisses the fragment.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.dialogs.base.MessageDialogBuilder

/**
 * Диалог с текстом, переданным в виде html
 */
class HtmlInfoDialogFragment : DialogFragment() {

    private var themeId = -1

    /**
     * Создание билдера для диалога
     * @return MessageDialogBuilder
     */
    fun createDialogBuilder(): MessageDialogBuilder {
        return MessageDialogBuilder(activity, theme)
    }

    /**
     * A missing THEME_ID argument reads as 0, so any value that is not positive falls back to the
     * default alert dialog style.
     */
    override fun getTheme(): Int = if (themeId > 0) themeId else R.style.Theme_Mail_Dialog_AlertDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        val args = arguments
        // Must run before createDialogBuilder, which passes theme, and so themeId, to the builder.
        themeId = args?.getInt(THEME_ID) ?: themeId
        val builder = createDialogBuilder()
        val view = layoutInflater.inflate(R.layout.dialog_html_info, null)

        if (args != null) {
            themeId = args.getInt(THEME_ID)
            val title = args.getString(A0001)
            // The A0002 string is parsed as HTML, so its markup shows as styled text in the
            // description view.
            val message = Html.fromHtml(args.getString(A0002))
            val cancelText = args.getString(A0006)

            view.findViewById<TextView>(R.id.dialog_title).text = title
            view.findViewById<TextView>(R.id.dialog_description).text = message
            // With no arguments this block is skipped, so the views keep their layout defaults and
            // the close button has no click listener.
            view.findViewById<TextView>(R.id.dialog_button_close).apply {
                text = cancelText
                setOnClickListener(::onCloseClick)
            }
        }

        builder.setEmbeddedView(view)
        return builder.create().dialog.apply {
            setCanceledOnTouchOutside(false)
            window?.let {
                // A transparent window background leaves the inflated layout to draw the dialog's
                // visible background.
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    companion object {
        private const val THEME_ID = "THEME_ID"
        private const val A0001 = "A0001"
        private const val A0002 = "A0002"
        private const val A0006 = "A0006"
    }
}
