/*
 * Shows a dialog with its own theme and layout, which the user closes with a single button.
 * Whenever the dialog resumes, it tells OverQuotaWatcher to clear its shown flag.
 */
package ru.pelraro.cloud.overquota

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.DialogOverQuotaDeletePortBinding

class OverQuotaDeleteDialog : DialogFragment() {

    /**
     * CreateMethod.BIND binds to the view that onCreateView returns. That view must therefore come
     * from the matching layout, and binding is usable only once the view exists.
     */
    private val binding by viewBinding<DialogOverQuotaDeletePortBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is built, for the theme to take effect.
        setStyle(STYLE_NORMAL, R.style.OverQuotaDeleteDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val dialogView = inflater.inflate(R.layout.dialog_over_quota_delete_port, container, false)
        return dialogView
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including after recreation, not only on first display.
        OverQuotaWatcher.instance.clearShownFlag()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            OverQuotaDeleteDialog().show(fragmentManager, OverQuotaDeleteDialog::class.java.name)
        }
    }
}
