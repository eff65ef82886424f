/*
 * Runs the gallery-access screen. It is left in onCreate when permission is already held, and
 * otherwise it shows allow and skip buttons and an auto-upload checkbox, with the onboarding test
 * able to hide skip. Allow either resolves at once with the current permission or calls
 * requestPermission and waits for onAccessResult. Each path turns the grant result and the
 * checkbox state into an access type through getAccessType. navigateByAccessType then writes the
 * auto-upload setting and picks one of four routes.
 */
package ru.pelraro.cloud.onBoarding.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatButton
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.Source
import ru.pelraro.cloud.onBoarding.model.AccessType
import ru.pelraro.cloud.onBoarding.model.AccessTypeResolver
import ru.pelraro.cloud.service.ab.ABFacade
import ru.pelraro.cloud.ui.quicksettings.settings.QuickSettingsHelper
import permissions.FragmentPermissionChecker
import views.ViewIds

class GalleryAccessFragment : OnboardingFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This check runs before any view exists, so a user who already holds the permission
        // leaves through replaceGalleryWithUpload and never sees this layout.
        if (hasPermission()) {
            findNavController().navigate(R.id.replaceGalleryWithUpload)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.gallery_onboarding_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view?.findViewById<AppCompatButton>(ViewIds.allowButton)
                ?.setOnClickListener(this::onAllowClick)

        view?.findViewById<AppCompatButton>(ViewIds.skipButton)
                ?.setOnClickListener(this::onSkipClick)

        trackEvent(EventType.SHOW)

        // The experiment variant hides the skip button and relabels the allow button
        view?.findViewById<AppCompatButton>(ViewIds.skipButton)?.isVisible = !ABFacade.onboardingTest().isSkipHidden()

        if (ABFacade.onboardingTest().isSkipHidden()) {
            view?.findViewById<AppCompatButton>(ViewIds.allowButton)?.setText(R.string.sd_card_permission_continue)
        }
    }

    private fun onAllowClick(view: View) {
        requestGalleryAccess()
        trackEvent(EventType.ALLOW)
    }

    private fun onSkipClick(view: View) {
        navigateByAccessType(AccessType.SKIP)
        trackEvent(EventType.SKIP)
    }

    override fun onAccessResult(isGranted: Boolean) {
        // The system-prompt outcome is tracked separately, with the GALLERY source, from the
        // button event that trackEvent sends.
        trackGalleryEvent(if(isGranted) EventType.ALLOW_FULL_SYSTEM else EventType.SKIP_SYSTEM)
        navigateByAccessType(getAccessType(isGranted))
    }

    /**
     * The checkbox state is sent with every event. If the view or the box is missing, it counts as
     * unchecked.
     */
    fun trackEvent(type: EventType) {
        val isChecked = view?.findViewById<CheckBox>(ViewIds.autoUploadCheckbox)?.isChecked ?: false
        OnboardingAnalytics.trackPhotoAccess(type, isChecked)
    }

    fun requestGalleryAccess() {
        // Already holding the permission skips the prompt and routes as a granted result, but
        // without the ALLOW_FULL_SYSTEM event that onAccessResult sends.
        if (hasPermission()) {
            navigateByAccessType(getAccessType(true))
        } else {
            requestPermission()
            trackGalleryEvent(EventType.SHOW_SYSTEM)
        }
    }

    fun navigateByAccessType(type: AccessType) {

        QuickSettingsHelper.setAutoUploadEnabled(this, type == AccessType.GRANTEDUPLOAD)

        // GRANTEDUPLOAD goes to optimization if checkFragmentPermission fails and to the trial if
        // it passes, and UPLOAD goes to media. SKIP and any other type go to galleryToAskUpload,
        // whereas in AskAutoUploadFragment skipping leads to the trial.
        when {
            (type == AccessType.GRANTEDUPLOAD && !FragmentPermissionChecker.checkFragmentPermission(this)) ->
                findNavController().navigate(R.id.galleryToOptimization)
            type == AccessType.GRANTEDUPLOAD ->
                OnboardingNavigator.navigate(this, R.id.galleryToTrial)
            type == AccessType.UPLOAD ->
                findNavController().navigate(R.id.galleryToMedia)
            else ->
                findNavController().navigate(R.id.galleryToAskUpload)
        }
    }

    fun trackGalleryEvent(type: EventType) {
        OnboardingAnalytics.trackPhotoAccessBySource(type, Source.GALLERY)
    }

    /**
     * The same grant result can lead to different routes depending on the checkbox, because only
     * GRANTEDUPLOAD turns auto upload on. A missing view counts as unchecked.
     */
    fun getAccessType(isAllowed: Boolean): AccessType {
        val isChecked = view?.findViewById<CheckBox>(ViewIds.autoUploadCheckbox)?.isChecked ?: false
        return AccessTypeResolver.resolve(isAllowed, isChecked)
    }
}
