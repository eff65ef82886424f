/*
 * Bottom sheet with two buttons, each reporting a choice through ResultDispatcher under request
 * code 32005, with result code 2 for the have-a-cloud button and 1 for the new-account button.
 * Launcher.show puts the step into the fragment's arguments, createResultIntent copies those
 * arguments into the result intent, and isStepResult lets the receiver recognise that intent by
 * its request code and step extra. Each button also records its own analytics event.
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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import lib.mail.auth.MailIdIds
import lib.mail.auth.MailIdLayouts
import lib.mail.auth.ui.results.ResultDispatcher
import lib.mail.auth.ui.views.KeyboardUtils
import ru.pelraro.id.core.stats.analytics.events.AuthAnalytics
import ru.pelraro.id.interactor.PhoneAuthInteractor
import ru.pelraro.id.ui.widgets.MailIdButton

internal class NotFoundAccountDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // savedInstanceState is null only on first creation, so the screen-shown event is not
        // tracked again when the fragment is recreated, for example after rotation.
        if (savedInstanceState == null) {
            AuthAnalytics.getInstance().trackScreenShown()
        }
        val view = inflater.inflate(MailIdLayouts.mail_id_dialog_not_found, container, false)
        view.findViewById<MailIdButton>(MailIdIds.mail_id_dialog_not_found_have_a_cloud)
            .setOnClickListener {
                AuthAnalytics.getInstance().trackHaveCloudClick()
                // The result intent carries the fragment's arguments, so the receiver gets back
                // the step that was passed to show.
                ResultDispatcher.sendResult(this, 32005, 2, Launcher.createResultIntent(this))
            }
        view.findViewById<MailIdButton>(MailIdIds.mail_id_dialog_not_found_new_account)
            .setOnClickListener {
                AuthAnalytics.getInstance().trackNewAccountClick()
                ResultDispatcher.sendResult(this, 32005, 1, Launcher.createResultIntent(this))
            }
        KeyboardUtils.hideKeyboardOnTouch(view)
        KeyboardUtils.adjustForKeyboard(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private var viewCache: HashMap<Int, View>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    companion object Launcher {

        fun show(fragmentManager: FragmentManager, createCloudStep: PhoneAuthInteractor.Step) {
            val fragment = NotFoundAccountDialog().apply {
                // The step is stored under "step", the key that isStepResult reads back from the
                // result intent.
                arguments = bundleOf("step" to createCloudStep)
            }
            // The class name serves as the fragment tag.
            fragment.show(fragmentManager, NotFoundAccountDialog::class.java.name)
        }

        fun isStepResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            // resultCode is not checked here, so callers must tell the two choices apart
            // themselves.
            return requestCode == 32005 && data?.getSerializableExtra("step") is PhoneAuthInteractor.Step
        }

        fun createResultIntent(fragment: Fragment): Intent {
            return Intent().apply {
                // The non-null assertion requires a fragment built by show; a fragment without
                // arguments throws here.
                putExtras(fragment.arguments!!)
            }
        }

    }
}
