/*
 * Bottom sheet offering two choices after a lookup finds nothing; it is shown with a
 * PhoneAuthInteractor.Step under "step" and answers under request code 32005. Each button logs its
 * choice through AnalyticsTracker, copies the dialog's arguments into an Intent and forwards it
 * with result 1 or 2, so the caller gets the step back. isPhoneAuthResult recognises such a result
 * by the request code and the Step extra and does not look at the result code. The "shown" event
 * is logged only on first creation, not after state restore.
 */
package ru.pelraro.id.ui.dialogs

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.mailid.dialogs.forwardResultAndRemove
import app.res.ids2.LayoutIds
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.databinding.MailIdDialogNotFoundBinding
import ru.pelraro.id.interactor.PhoneAuthInteractor
import view.utils.expandBottomSheetOnLayout
import view.utils.fixWidthOnLayout

internal class NotFoundDialog : BottomSheetDialogFragment() {

    companion object {

        // 32005 is the request code of this dialog's result
        fun isPhoneAuthResult(request: Int, response: Int, data: Intent?): Boolean {
            if (request != 32005) return false

            val step = data?.getSerializableExtra("step")
            return step is PhoneAuthInteractor.Step
        }

        fun buildResultIntent(fragment: Fragment): Intent {
            // The non-null assertion relies on the arguments set by showDialog. The copied extras
            // include "step", which is what isPhoneAuthResult looks for.
            val arguments = fragment.arguments!!
            return Intent().apply { putExtras(arguments) }
        }

        fun showDialog(fragmentManager: FragmentManager, createCloudStep: PhoneAuthInteractor.Step) {
            val dialog = NotFoundDialog().apply { arguments = bundleOf("step" to createCloudStep) }
            dialog.show(fragmentManager, NotFoundDialog::class.java.name)
        }
    }

    private val binding by viewBinding<MailIdDialogNotFoundBinding>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        if (savedInstanceState == null) {
            AnalyticsTracker.listener.trackShown()
        }

        return inflater.inflate(LayoutIds.mailIdDialogNotFound, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // firstButton sends result 2 and secondButton sends result 1.
        binding.firstButton.setOnClickListener(::onSecondOptionClicked)
        binding.secondButton.setOnClickListener(::onFirstOptionClicked)

        binding.root.expandBottomSheetOnLayout()
        binding.root.fixWidthOnLayout()
    }

    private fun onSecondOptionClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        AnalyticsTracker.listener.trackSecondOption()

        val intent = buildResultIntent(this)
        forwardResultAndRemove(32005, 2, intent)
    }

    private fun onFirstOptionClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        AnalyticsTracker.listener.trackFirstOption()

        val intent = buildResultIntent(this)
        forwardResultAndRemove(32005, 1, intent)
    }
}
