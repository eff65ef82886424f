/*
 * Runs the onboarding screen that asks for gallery access and routes the user onward based on the
 * answer. If access is already granted when the fragment is created, it moves straight to the
 * upload screen. Otherwise the allow button asks the base class for the system permission, whose
 * answer comes back through onPermissionResult. That answer and the connection checkbox are turned
 * into an AccessType, which navigateByAccess uses to switch auto-upload on or off and to pick the
 * next screen. Analytics events are logged at each step.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import autoupload.AutoUploadChecker
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.Source
import ru.pelraro.cloud.onboarding.autoupload.CalcUserMediaStorage
import ru.pelraro.cloud.onboarding.autoupload.model.AccessType
import app.autoupload2.AccessTypeResolver
import ru.pelraro.cloud.service.ab.ABFacade
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import views.ViewIds

class GalleryAccessFragment : AutoUploadBaseFragment() {

    /**
     * Views looked up by id, valid only for the current view hierarchy, so it is emptied in
     * onDestroyView.
     */
    private val cachedViews: MutableMap<Int, View?> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isPermissionGranted()) {
            // Runs before any view exists, so the screen is skipped without being shown or logged.
            findNavController().navigate(R.id.replaceGalleryWithUpload)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.gallery_onboarding_screen, container, false)

    override fun onDestroyView() {
        // Cleared before super so that a recreated view never reads views left over from the old
        // hierarchy.
        cachedViews.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findCachedView<Button>(ViewIds.allow)?.setOnClickListener {
            requestGalleryAccess()
            logAccessEvent(EventType.ALLOW)
        }

        findCachedView<Button>(ViewIds.skip)?.setOnClickListener {
            navigateByAccess(AccessType.SKIP)
            logAccessEvent(EventType.SKIP)
        }

        logAccessEvent(EventType.SHOW)

        // In the B variant the skip button is hidden, so the allow button is the only way forward.
        findCachedView<Button>(ViewIds.skip)?.isVisible = !ABFacade.getInstance().isOnboardingSkipButtonB()

        //само изменение текста на кнопке
        if (ABFacade.getInstance().isOnboardingSkipButtonB()) {
            findCachedView<Button>(ViewIds.allow)?.setText(R.string.sd_card_permission_continue)
        }
    }

    fun requestGalleryAccess() {
        if (isPermissionGranted()) {
            // Already granted, so no system dialog opens and no SHOW_SYSTEM event is logged.
            navigateByAccess(resolveAccessType(true))
        } else {
            requestAccess()
            logSystemEvent(EventType.SHOW_SYSTEM)
        }
    }

    override fun onPermissionResult(isGranted: Boolean) {
        // A denial still goes through resolveAccessType, so the checkbox can still affect where
        // the user is sent.
        val eventType = if (isGranted) EventType.ALLOW_FULL_SYSTEM else EventType.SKIP_SYSTEM
        logSystemEvent(eventType)
        val accessType = resolveAccessType(isGranted)
        navigateByAccess(accessType)
    }

    fun navigateByAccess(type: AccessType) {
        // Auto-upload is turned on only for GRANTEDUPLOAD and turned off for every other type,
        // including SKIP.
        AutoUploadChecker.setEnabled(this, type == AccessType.GRANTEDUPLOAD)
        if (type == AccessType.GRANTEDUPLOAD) {
            // If the app is not whitelisted from power saving, the optimization screen comes
            // before the trial screens.
            if (!PowerSaverHelper.isWhiteListed(requireContext())) {
                findNavController().navigate(R.id.galleryToOptimization)
            } else {
                if (CalcUserMediaStorage.isTrialCalcStorageAllowed(context)) {
                    AutoUploadNavigator.navigate(this, R.id.galleryToTrialCalc)
                } else {
                    AutoUploadNavigator.navigate(this, R.id.galleryToTrial)
                }
            }
        } else if (type == AccessType.UPLOAD) {
            findNavController().navigate(R.id.galleryToMedia)
        } else {
            // SKIP and any other type not handled above go to the ask-upload screen.
            findNavController().navigate(R.id.galleryToAskUpload)
        }
    }

    // Looks a view up in the fragment's root once and keeps it for later calls
    private inline fun <reified T : View> findCachedView(id: Int): T? =
            if (cachedViews.containsKey(id)) {
                cachedViews[id] as T?
            } else {
                (view?.findViewById<T>(id))?.let {
                    // Only views that were found are stored, so an id missing from the layout is
                    // searched again on every call.
                    cachedViews[id] = it
                    it
                }
            }

    fun resolveAccessType(isGranted: Boolean): AccessType {
        // A missing checkbox counts as unchecked.
        val checkConnection = findCachedView<CheckBox>(ViewIds.checkConnection)?.isChecked == true
        return AccessTypeResolver.resolveAccessType(isGranted, checkConnection)
    }

    fun logSystemEvent(type: EventType) {
        OnboardingAnalytics.trackPhotoAccessBySource(type, Source.GALLERY)
    }

    fun logAccessEvent(type: EventType) {
        val checkBoxConnection = findCachedView<CheckBox>(ViewIds.checkConnection)?.isChecked ?: false
        OnboardingAnalytics.trackPhotoAccess(
            type,
            checkBoxConnection
        )
    }
}
