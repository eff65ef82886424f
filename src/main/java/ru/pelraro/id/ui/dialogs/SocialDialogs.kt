/*
 * Bottom sheet shown from a fragment's child fragment manager with a Source under "SOURCE_KEY". It
 * offers a switch to phone auth, a support action and a close icon. Each button logs its action
 * through AnalyticsTracker, and the phone choice pops the screen the dialog came from, chosen by
 * source, then navigates to phone auth. The phoneSelected flag is set before that navigation and
 * stops onDismiss from logging "close", so a dismiss after choosing phone is not counted as a
 * close.
 */
package ru.pelraro.id.ui.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.res.ids2.LayoutIds
import app.res.ids2.ResourceIdConstants
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsTracker
import ru.pelraro.id.core.config.analytics.Source
import ru.pelraro.id.databinding.MailIdDialogGoogleDisabledBinding

class SocialDialogs : BottomSheetDialogFragment() {

    companion object {

        fun show(fragment: Fragment, source: Source) {
            val dialog = SocialDialogs().apply {
                arguments = bundleOf("SOURCE_KEY" to source)
            }
            dialog.show(fragment.childFragmentManager, SocialDialogs::class.java.name)
        }
    }

    private val binding by viewBinding<MailIdDialogGoogleDisabledBinding>()

    /**
     * Read lazily on first use in onPhoneClicked; a missing argument makes the non-null cast
     * throw.
     */
    private val source: Source by lazy(::parseSource)
    private var phoneSelected = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        AnalyticsTracker.listener.trackAction("show")
        return inflater.inflate(LayoutIds.mailIdDialogGoogleDisabled, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        if (!phoneSelected) {
            AnalyticsTracker.listener.trackAction("close")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.secondaryButton.setOnClickListener(::onPhoneClicked)
        binding.primaryButton.setOnClickListener(::onSupportClicked)
        binding.iconImage.setOnClickListener(::onCloseClicked)
    }

    private fun parseSource(): Source {
        return arguments?.getSerializable("SOURCE_KEY") as Source
    }

    private fun onPhoneClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        AnalyticsTracker.listener.trackAction("phone")
        phoneSelected = true

        val controller = findNavController()

        // For example, Source.EMAIL pops emailAuth inclusively. Any source other than SOCIAL_LIST
        // or EMAIL pops phoneAuth itself before navigating to it again.
        val currentScreen = when (source) {
            Source.SOCIAL_LIST -> ResourceIdConstants.socialList
            Source.EMAIL -> ResourceIdConstants.emailAuth
            else -> ResourceIdConstants.phoneAuth
        }

        controller.popBackStack(currentScreen, true)
        controller.navigate(ResourceIdConstants.phoneAuth)
    }

    private fun onSupportClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        AnalyticsTracker.listener.trackAction("support")

        // Starts MailId with no state; this handler does not dismiss the dialog.
        MailId.start()
    }

    private fun onCloseClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Dismissing reaches onDismiss, which logs "close" unless phone was chosen.
        dismiss()
    }
}
