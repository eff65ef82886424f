/*
 * Shows a small alert dialog built from an inflated layout, and its single button closes the
 * dialog fragment.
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

class DocumentReadyDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity, R.style.TransparentBackgroundDialog_Small)
        // The root is null because the AlertDialog supplies the container once the view is set.
        val dialog = LayoutInflater.from(activity).inflate(R.layout.document_ready_dialog, null)

        builder.setView(dialog)
        dialog.findViewById<Button>(ViewIds.document_ready_dialog_button).setOnClickListener {
            // The label before dismiss() does not change the call, which closes this fragment and
            // its dialog.
            DocumentReadyDialog@ dismiss()
        }

        return builder.create()
    }
}
