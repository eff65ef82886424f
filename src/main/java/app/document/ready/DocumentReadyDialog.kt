/*
 * Shows an AlertDialog whose content is the document_ready_dialog layout, and closes it when that
 * layout's button is tapped by dismissing the fragment.
 */
package app.document.ready

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DocumentReadyDialogBinding

class DocumentReadyDialog : DialogFragment() {

    /**
     * Has the View.OnClickListener signature so it can be passed as a method reference; the
     * clicked view is ignored.
     */
    private fun dismissOnClick(v: View?) {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity
        val dialogBuilder = AlertDialog.Builder(context, 2132149656)
        // Inflated with a null parent because the view is attached by the dialog builder through
        // setView, not by a view group.
        val rootView = LayoutInflater.from(context).inflate(R.layout.document_ready_dialog, null)
        val binding = DocumentReadyDialogBinding.bind(rootView)

        dialogBuilder.setView(rootView)

        binding.button.setOnClickListener(this::dismissOnClick)

        return dialogBuilder.create()
    }
}
