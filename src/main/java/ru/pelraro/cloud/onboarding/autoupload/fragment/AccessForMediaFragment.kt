package ru.pelraro.cloud.onboarding.autoupload.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.navigation.fragment.findNavController
import autoupload.AutoUploadChecker
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.OnboardingAnalytics
import ru.pelraro.cloud.analytics.EventType
import ru.pelraro.cloud.service.ab.ABFacade
import ru.pelraro.cloud.utils.powersaver.PowerSaverHelper
import viewids.ViewIds

class AccessForMediaFragment : AutoUploadBaseFragment() {

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.access_for_photo_and_video, container, false)
    }

    /**
     * Checked in onResume so that access granted in system settings is picked up on return. The
     * flow then goes to the trial screen, or to the optimization screen if battery optimization is
     * still on.
     */
    override fun onResume() {
        super.onResume()
        if (isPermissionGranted()) {
            AutoUploadChecker.setEnabled(this, true)
            if (PowerSaverHelper.isWhiteListed(requireContext())) {
                AutoUploadNavigator.navigate(this, R.id.mediaToNewTrial)
            } else {
                findNavController().navigate(R.id.mediaToOptimization)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCache.clear()

        // SHOW is tracked every time the view is created, including after recreation.
        trackEvent(EventType.SHOW)

        findCachedView(ViewIds.allowButton)?.setOnClickListener {
            trackEvent(EventType.ALLOW)
            requestAccess()
        }
        findCachedView(ViewIds.skipButton)?.setOnClickListener {
            trackEvent(EventType.SKIP)

            AutoUploadNavigator.navigate(this, R.id.mediaToNewTrial)
        }

        // In variant B the skip button is hidden and the allow button's text changes to
        // "continue", leaving no way past the screen other than granting access.
        findCachedView(ViewIds.skipButton)?.visibility =
            if (ABFacade.getInstance().isOnboardingSkipButtonB()) View.GONE else View.VISIBLE
        if (ABFacade.getInstance().isOnboardingSkipButtonB()) {
            (findCachedView(ViewIds.allowButton) as Button?)?.setText(R.string.sd_card_permission_continue)
        }
    }

    /**
     * Nothing to do here: onResume, which follows the system permission dialog, moves on once access
     * is granted; a refusal leaves the screen as it is.
     */
    override fun onPermissionResult(granted: Boolean) {
    }

    /**
     * Caches each view the first time it is found. Misses are not cached, so a null result is
     * looked up again on the next call. The cache is cleared whenever the view is created again.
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
        OnboardingAnalytics.trackMediaAccess(type)
    }
}
