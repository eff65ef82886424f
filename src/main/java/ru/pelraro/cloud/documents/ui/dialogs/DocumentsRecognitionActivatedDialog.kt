/*
 * Builds a small alert dialog from an inflated layout whose one accept button closes the dialog
 * fragment.
 */
package ru.pelraro.cloud.documents.ui.dialogs

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import androidx.fragment.app.DialogFragment
import app.cloud.core.ViewIds
import ru.pelraro.cloud.R

class DocumentsRecognitionActivatedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity, R.style.TransparentBackgroundDialog_Small)
        // The root is null because the AlertDialog becomes the container once setView is called.
        val dialog = LayoutInflater.from(activity).inflate(R.layout.dialog_documents_activated, null)

        builder.setView(dialog)
        dialog.findViewById<Button>(ViewIds.dialog_documents_activated_accept).setOnClickListener {
            // The expression label does not change the call, and dismiss() closes this fragment
            // along with its dialog.
            DocumentsRecognitionActivatedDialog@ dismiss()
        }

        return builder.create()
    }
}
