/*
 * Shows an over-quota prompt as a dialog fragment that asks the user to pay, drawing its own
 * half-opaque black backdrop. show() puts the source and dialog name into the fragment arguments,
 * and onViewCreated reads them back, using defaults when they are absent. It then reports the show
 * to the view model and observes two streams: successState fills the message and pay button, and
 * action is applied to this fragment. The confirmed flag ties the pay click to onDismiss, so that
 * a pay is not also reported as a close.
 */
package ru.pelraro.cloud.overquota.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import overquota.OverQuotaDialogModel
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.databinding.DialogOverquotaBinding
import ru.pelraro.utils.bundleOf

class OverQuotaDialog : OverQuotaDialogBase() {

    private val binding by viewBinding<DialogOverquotaBinding>(CreateMethod.BIND)
    private val viewModel by viewModels<OverQuotaDialogViewModel>()

    private var confirmed = false
    private var source: String = ""
    private var dialogName: String= ""
    private val dimColor = Color.argb(128, 0, 0, 0)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding uses CreateMethod.BIND, so it attaches to the view returned here and must
        // not be read before this method returns.
        return inflater.inflate(R.layout.dialog_overquota, container, false)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal passes through here, including the one from the pay click, so confirmed
        // is what separates a plain close from a pay.
        if (!confirmed) {
            viewModel.onClosed(dialogName, source)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dim amount of zero turns off the window's own dimming, and the decor view's
        // translucent background takes its place.
        with(requireDialog().window) {
            this?.setDimAmount(0f)
            this?.decorView.let { it?.setBackgroundColor(dimColor) }
        }
        val context = binding.root.context

        // If arguments are missing, as when the dialog is created without show(), the source and
        // name fall back to fixed analytics values.
        source = arguments?.getString(SOURCE_KEY) ?: Billing.OpenSource.OVERQUOTA_DIALOG.analyticsValue

        dialogName = arguments?.getString(OVERQUOTA_DIALOG_NAME_KEY) ?: "overquota_dialog"

        viewModel.onShown(dialogName, source)

        with(viewModel) {
            successState.observe(viewLifecycleOwner) { success -> bindSuccessState(context, success) }
            // The observers are bound to viewLifecycleOwner, and LiveData hands its latest value
            // to a new observer, so a recreated view receives the last action again.
            action.observe(viewLifecycleOwner) { it.apply(this@OverQuotaDialog) }
        }

        binding.titleText.text =  getString(R.string.overquota_new_dialog_title)
        binding.secondImage.setOnClickListener {
            dismiss()
        }

    }

    private fun bindSuccessState(context: Context, success: OverQuotaDialogModel) {

        binding.messageText.text = context.getString(R.string.overquota_new_dialog_desc)

        binding.button.text = getString(R.string.overquota_pay_button)
        binding.button.setOnClickListener {
            // This is set before dismiss() because dismiss() leads to onDismiss, which reads the
            // flag.
            confirmed = true
            dismiss()
            viewModel.onPayClick(dialogName, source)
        }
    }

    companion object {

        private const val SOURCE_KEY = "SOURCE_KEY"
        private const val OVERQUOTA_DIALOG_NAME_KEY = "OVERQUOTA_DIALOG_NAME_KEY"


        @JvmStatic
        fun show(source: String, dialogName: String, fragmentManager: FragmentManager) {
            val args = bundleOf(
                SOURCE_KEY to  source,
                OVERQUOTA_DIALOG_NAME_KEY to dialogName
            )
            // The values go into the arguments bundle so that they survive fragment recreation;
            // the class name serves as the fragment tag.
            val dialog = OverQuotaDialog().apply { arguments = args }

            dialog.show(fragmentManager, OverQuotaDialog::class.java.name)
        }
    }
}
