/*
 * Shows the photo and video access screen, sends a SHOW event, and wires the allow and skip
 * buttons, with the skip button hidden and the allow label changed when the onboarding test says
 * so. Allow sends ALLOW and then calls requestMediaAccess, and skip sends SKIP and goes to the
 * trial. The screen also moves on from onResume: whenever hasPermission is true, it turns auto
 * upload on and picks the trial or the optimization screen.
 */
package ru.pelraro.cloud.onBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.service.ab.ABFacade
import ru.pelraro.cloud.ui.quicksettings.settings.QuickSettingsHelper
import permissions.FragmentPermissionChecker
import views.ViewIds

class AccessForMediaFragment: OnboardingFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.access_for_photo_and_video, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackEvent(EventType.SHOW)

        view?.findViewById<AppCompatButton>(ViewIds.allowButton)
                ?.setOnClickListener(this::onAllowClick)

        view?.findViewById<AppCompatButton>(ViewIds.skipButton)
                ?.setOnClickListener(this::onSkipClick)

        // The experiment variant hides the skip button and relabels the allow button
        view?.findViewById<AppCompatButton>(ViewIds.skipButton)?.isVisible = !ABFacade.onboardingTest().isSkipHidden()

        // The test is read a second time, so the skip button's visibility and the allow button's
        // label stay in step only if isSkipHidden gives the same answer on both calls.
        if (ABFacade.onboardingTest().isSkipHidden()) {
            view?.findViewById<AppCompatButton>(ViewIds.allowButton)?.setText(R.string.sd_card_permission_continue)
        }
    }

    private fun onAllowClick(view: View) {
        trackEvent(EventType.ALLOW)
        requestMediaAccess()
    }

    private fun onSkipClick(view: View) {
        trackEvent(EventType.SKIP)
        OnboardingNavigator.navigate(this, R.id.mediaToNewTrial)
    }

    override fun onAccessResult(isGranted: Boolean) {
        TODO("Not yet implemented")
    }

    override fun onResume() {
        super.onResume()

        // This check runs on every resume, so once hasPermission turns true the screen turns on
        // auto upload and leaves without any tap. While it is false the screen stays.
        if (hasPermission()) {
            QuickSettingsHelper.setAutoUploadEnabled(this, true)

            // The trial route goes through OnboardingNavigator, but the optimization route calls
            // the NavController directly.
            if (FragmentPermissionChecker.checkFragmentPermission(this))
                OnboardingNavigator.navigate(this, R.id.mediaToNewTrial)
            else
                findNavController().navigate(R.id.mediaToOptimization)
        }

    }

    /**
     * All of this screen's SHOW, ALLOW and SKIP events go through here, and only the event type is
     * passed to AnalyticsTracker.sendEvent.
     */
    fun trackEvent(type: EventType) {
        AnalyticsTracker.sendEvent(type)
    }
}
