/*
 * Shows a bottom sheet that offers phone sign-in, support or close, and reports each step to
 * AnalyticsTracker as "show", "phone", "support" or "close". show() stores the Source in the
 * arguments, and that Source later decides how far the back stack is popped before phone auth
 * opens. The phoneChosen flag links the phone click to onDismiss, so a phone choice is not also
 * reported as a close.
 */
package ru.pelraro.id.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.navigation.fragment.NavHostFragment as NavigationExtensions
import app.res.ids2.ResourceIdConstants
import resources.LayoutIds
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.databinding.MailIdDialogGoogleDisabledBinding

internal class GoogleDisabledDialog : BottomSheetDialogFragment() {

    companion object {
        fun show(fragment: Fragment, source: Source) {
            val googleDisabledDialog = GoogleDisabledDialog()
            // The source property reads this key with a non-null cast, so the dialog depends on
            // being created through show().
            googleDisabledDialog.arguments = bundleOf("SOURCE_KEY" to source)
            googleDisabledDialog.show(fragment.childFragmentManager, GoogleDisabledDialog::class.java.name)
        }
    }

    private val binding by viewBinding<MailIdDialogGoogleDisabledBinding>()
    private val source: Source by lazy { arguments?.getSerializable("SOURCE_KEY") as Source }
    /**
     * Set only by the phone click and read in onDismiss.
     */
    private var phoneChosen = false

    private fun onPhoneClicked(view: View) {
        AnalyticsTracker.listener.onGoogleDisabledDialogAction("phone")
        phoneChosen = true
        val controller = NavigationExtensions.findNavController(this)
        // Pops inclusively to the screen that matches the source, then opens phone auth. For
        // example, from EMAIL, emailAuth and everything above it leave the stack before phoneAuth
        // opens. Any other source pops an existing phoneAuth entry before a new one is pushed.
        val nextId = when (source) {
            Source.SOCIAL_LIST -> ResourceIdConstants.socialList
            Source.EMAIL -> ResourceIdConstants.emailAuth
            else ->  ResourceIdConstants.phoneAuth
        }
        controller.popBackStack(nextId, true)
        controller.navigate(ResourceIdConstants.phoneAuth)
    }

    private fun onSupportClicked(view: View) {
        AnalyticsTracker.listener.onGoogleDisabledDialogAction("support")
        MailId.openSupport()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * The superclass view is discarded and this layout is always used, and "show" is logged each
     * time the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        super.onCreateView(inflater, container, savedInstanceState).also {
            AnalyticsTracker.listener.onGoogleDisabledDialogAction("show")
        }.run {
            inflater.inflate(LayoutIds.mail_id_dialog_google_disabled, container, false)
        }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Close clicks and other dismissals log "close", while a phone choice skips it.
        if (phoneChosen) return
        AnalyticsTracker.listener.onGoogleDisabledDialogAction("close")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.phoneButton.setOnClickListener(::onPhoneClicked)
        binding.supportButton.setOnClickListener(::onSupportClicked)
        binding.closeButton.setOnClickListener(::onCloseClicked)
    }
}
