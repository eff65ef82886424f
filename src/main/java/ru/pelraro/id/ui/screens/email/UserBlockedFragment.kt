/*
 * Shows the blocked-account screen with the email taken from its navigation arguments and reports
 * to the analytics listener that the screen was shown. One button pops the screen off the back
 * stack. The other ends the MailId flow and then reports the click.
 */
package ru.pelraro.id.ui.screens.email

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import app.res.ids2.LayoutIds
import ru.pelraro.id.core.MailId
import ru.pelraro.id.core.config.analytics.AnalyticsListenerHolder
import ru.pelraro.id.databinding.MailIdFragmentUserBlockedBinding

internal class UserBlockedFragment : Fragment(LayoutIds.mailIdFragmentUserBlocked) {
    private val binding by viewBinding<MailIdFragmentUserBlockedBinding>()
    /**
     * Read lazily from the fragment's arguments bundle. The action that leads here puts the email
     * into that bundle.
     */
    private val args by navArgs<UserBlockedFragmentArgs>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Reported after the views are set up, on every view creation, so it fires again whenever
        // the view is recreated.
        AnalyticsListenerHolder.listener.onUserBlockedScreenShown()
    }

    private fun setupViews() {
        binding.textView.text = args.email
        // The second button pops this screen off the nav back stack.
        binding.secondButton.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.button.setOnClickListener {
            // The flow is finished before the click event is sent to the analytics listener.
            MailId.finish()
            AnalyticsListenerHolder.listener.onUserBlockedButtonClick()
        }
    }
}
