/*
 * Shows an end-of-promo dialog whose layout and buttons depend on a notificationEnabled flag; show
 * is the entry point and stores the flag in the fragment arguments, which survive fragment
 * recreation.
 */
package promo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.PelsaTecEndDialogPortBinding
import ru.pelraro.cloud.databinding.PelsaTecEndDialogPortWithoutTextBinding

class PromoEndDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the Dialog_Rounded style takes effect.
        setStyle(STYLE_NORMAL, R.style.Dialog_Rounded)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A missing argument counts as true, which picks the layout without text.
        val notificationEnabled = arguments?.getBoolean(Param.notificationEnabled) ?: true

        // With notifications off, the layout has a buy button that starts BaseComposeActivity and
        // a second button that dismisses; with them on, its single buy button only dismisses.
        val view = inflater.inflate(
            if (!notificationEnabled) {
                R.layout.common_promo_end_dialog_port
            } else {
                R.layout.common_promo_end_dialog_port__without_text
            },
            container,
            false
        )

        if (!notificationEnabled) {
            val binding = PelsaTecEndDialogPortBinding.bind(view)
            binding.buyButton.setOnClickListener {
                view.context?.let { context -> BaseComposeActivity.start(context) }
            }
            binding.button.setOnClickListener {
                dismiss()
            }
        } else {
            val binding = PelsaTecEndDialogPortWithoutTextBinding.bind(view)
            binding.buyButton.setOnClickListener {
                dismiss()
            }
        }

        return view
    }


    companion object {
        fun show(
            fragmentManager: FragmentManager,
            notificationEnabled: Boolean
        ) {
            val dialog = PromoEndDialog()
            dialog.arguments = bundleOf(Param.notificationEnabled to notificationEnabled)
            // The class name serves as the fragment tag.
            dialog.show(fragmentManager, PromoEndDialog::class.java.name)
        }
    }

    private object Param {
        const val notificationEnabled = "notificationEnabled"
    }
}
