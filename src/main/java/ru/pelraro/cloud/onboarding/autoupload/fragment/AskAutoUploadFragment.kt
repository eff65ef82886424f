/*
 * The onboarding screen that offers auto upload. Allow shows the media access request when one is
 * needed; otherwise it resolves an access type and navigates at once. Skip navigates with SKIP.
 * The permission result comes back through onPermissionResult, which maps a grant to GRANTEDUPLOAD
 * and a refusal to UPLOAD. navigateByAccessType is the single exit point: it sets the auto upload
 * switch and then picks the next screen.
 */
package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import autoupload.AutoUploadChecker
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.analytics.Source
import ru.pelraro.cloud.onboarding.autoupload.CalcUserMediaStorage
import ru.pelraro.cloud.onboarding.autoupload.model.AccessType
import app.autoupload2.AccessTypeResolver
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import viewids.ViewIds

class AskAutoUploadFragment : AutoUploadBaseFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ask_auto_upload, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cached views belong to the previous view hierarchy, so they must be dropped before
        // lookups against the new one.
        viewCache.clear()
        trackEvent(EventType.SHOW)
        findCachedView(ViewIds.allowButton)?.setOnClickListener {
            requestAutoUploadAccess()
            trackEvent(EventType.ALLOW)
        }
        findCachedView(ViewIds.skipButton)?.setOnClickListener {
            navigateByAccessType(AccessType.SKIP)
            trackEvent(EventType.SKIP)
        }
    }

    /**
     * A refusal maps to UPLOAD, which routes the user to the separate media access screen instead
     * of the trial.
     */
    override fun onPermissionResult(granted: Boolean) {
        trackAutoUploadEvent(if (granted) EventType.ALLOW else EventType.SKIP)
        navigateByAccessType(if (granted) AccessType.GRANTEDUPLOAD else AccessType.UPLOAD)
    }

    /**
     * A view is cached only once it is found. A null result is not stored, so the lookup is
     * retried on the next call.
     */
    private fun findCachedView(id: Int): View? {
        val cachedView = viewCache[id]
        if (cachedView != null) return cachedView

        val resultView = view?.findViewById<View>(id)
        if (resultView != null) {
            viewCache[id] = resultView
            return resultView
        }

        return null
    }

    fun trackEvent(type: EventType) {
        OnboardingAnalytics.trackAutoupload(type)
    }

    fun requestAutoUploadAccess() {
        // When no media access request is needed, the access type is resolved from the current
        // permission state and the flow moves on without a dialog.
        if (isMediaAccessRequired()) {
            showAccessRequest()
            trackAutoUploadEvent(EventType.SHOW)
        } else {
            navigateByAccessType(AccessTypeResolver.resolveAccessType(isPermissionGranted(), true))
        }
    }

    /**
     * Branch order matters. GRANTEDUPLOAD without a battery-optimization exemption goes to the
     * optimization screen, and UPLOAD goes to media access. Any other case, including SKIP or
     * GRANTEDUPLOAD when already exempt, goes to the trial-calc screen if it is allowed, and to
     * the plain trial otherwise.
     */
    fun navigateByAccessType(type: AccessType) {
        val isNecessaryGrantedAccess = type == AccessType.GRANTEDUPLOAD

        // Auto upload is switched on only for GRANTEDUPLOAD. Every other type, SKIP included,
        // switches it off.
        AutoUploadChecker.setEnabled(this, isNecessaryGrantedAccess)

        when {
            isNecessaryGrantedAccess && !PowerSaverHelper.isWhiteListed(requireContext()) ->
                findNavController().navigate(R.id.uploadToOptimization)

            type == AccessType.UPLOAD ->
                findNavController().navigate(R.id.uploadToMedia)

            CalcUserMediaStorage.isTrialCalcStorageAllowed(context) ->
                AutoUploadNavigator.navigate(this, R.id.uploadToTrialCalc)

            else ->
                AutoUploadNavigator.navigate(this, R.id.uploadToTrial)
        }
    }

    fun trackAutoUploadEvent(type: EventType) {
        OnboardingAnalytics.trackPhotoAccessBySource(type, Source.AUTOUPLOAD)
    }
}
