/*
 * Asks whether to turn on auto upload and routes the user on from the answer. Allow runs
 * startUploadFlow, which either calls requestPermission and waits for onAccessResult, or resolves
 * an access type at once. Skip goes straight to navigateByAccessType with SKIP. Every route ends
 * in navigateByAccessType, which writes the auto-upload setting and then picks the next screen.
 * Button taps are tracked through trackEvent, and permission-prompt events through
 * trackAutoUploadEvent.
 */
package ru.pelraro.cloud.onBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.fragment.findNavController
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.Source
import ru.pelraro.cloud.onBoarding.model.AccessType
import ru.pelraro.cloud.onBoarding.model.AccessTypeResolver
import ru.pelraro.cloud.ui.quicksettings.settings.QuickSettingsHelper
import permissions.FragmentPermissionChecker
import views.ViewIds

class AskAutoUploadFragment: OnboardingFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.ask_auto_upload, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        trackEvent(EventType.SHOW)

        view?.findViewById<AppCompatButton>(ViewIds.allowButton)
                ?.setOnClickListener(this::onAllowClick)

        view?.findViewById<AppCompatButton>(ViewIds.skipButton)
                ?.setOnClickListener(this::onSkipClick)

    }

    private fun onAllowClick(view: View) {
        // startUploadFlow may already have navigated away before the ALLOW event below is sent.
        startUploadFlow()
        trackEvent(EventType.ALLOW)
    }

    private fun onSkipClick(view: View) {
        navigateByAccessType(AccessType.SKIP)
        trackEvent(EventType.SKIP)
    }

    /**
     * A denied request still maps to UPLOAD, which leads to uploadToMedia rather than the trial. A
     * granted request maps to GRANTEDUPLOAD.
     */
    override fun onAccessResult(isGranted: Boolean) {
        trackAutoUploadEvent(if (isGranted) EventType.ALLOW else EventType.SKIP)
        navigateByAccessType(if (isGranted) AccessType.GRANTEDUPLOAD else AccessType.UPLOAD)
    }

    fun trackEvent(type: EventType) {
        OnboardingAnalytics.trackAutoupload(type)
    }

    fun startUploadFlow() {
        if (shouldRequestPermission()) {
            requestPermission()
            trackAutoUploadEvent(EventType.SHOW)
        }
        else {
            // The second argument is true here, in the slot that GalleryAccessFragment fills from
            // its auto-upload checkbox, so tapping allow counts as choosing upload.
            navigateByAccessType(AccessTypeResolver.resolve(hasPermission(), true))
        }
    }

    fun navigateByAccessType(type: AccessType) {
        // Every type except GRANTEDUPLOAD writes false, so a skip also clears any earlier true
        // value of the setting.
        QuickSettingsHelper.setAutoUploadEnabled(this, type == AccessType.GRANTEDUPLOAD)

        // Branch order matters. GRANTEDUPLOAD that fails checkFragmentPermission goes to
        // optimization, and UPLOAD goes to media. GRANTEDUPLOAD that passes the check falls into
        // else and goes to the trial, as SKIP does.
        when  {
            (type == AccessType.GRANTEDUPLOAD && !FragmentPermissionChecker.checkFragmentPermission(this)) ->
                findNavController().navigate(R.id.uploadToOptimization)
            type == AccessType.UPLOAD ->
                findNavController().navigate(R.id.uploadToMedia)
            else ->
                OnboardingNavigator.navigate(this, R.id.uploadToTrial)
        }

    }

    /**
     * Permission-prompt events are tagged with Source.AUTOUPLOAD, apart from the button events
     * sent by trackEvent.
     */
    fun trackAutoUploadEvent(type: EventType) {
        OnboardingAnalytics.trackPhotoAccessBySource(type, Source.AUTOUPLOAD)
    }
}
