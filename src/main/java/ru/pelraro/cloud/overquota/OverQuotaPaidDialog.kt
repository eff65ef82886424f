/*
 * Shows a dialog with its own theme and layout. Tapping the buy button dismisses it.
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
import ru.pelraro.cloud.databinding.DialogOverQuotaPaidPortBinding

class OverQuotaPaidDialog : DialogFragment() {

    /**
     * Binds to the view returned by onCreateView, so it is read only from onViewCreated onward.
     */
    private val binding by viewBinding<DialogOverQuotaPaidPortBinding>(CreateMethod.BIND)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the dialog is built so that its theme applies.
        setStyle(STYLE_NORMAL, R.style.OverQuotaPaidDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val dialogView = inflater.inflate(R.layout.dialog_over_quota_paid_port, container, false)
        return dialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buyButton.setOnClickListener {
            dismiss()
        }
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The class name is used as the fragment tag.
            OverQuotaPaidDialog().show(fragmentManager, OverQuotaPaidDialog::class.java.name)
        }
    }
}
