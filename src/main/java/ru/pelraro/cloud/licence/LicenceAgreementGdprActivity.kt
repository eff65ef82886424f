/*
 * Shows a licence or GDPR consent screen and reports the outcome as an activity result. Callers
 * start the activity with startActivityForResult and may pass GdprData under "GDRP_KEY", which the
 * activity hands to the fragment in its arguments. GdprChecker.isGdprRequired() sets the
 * fragment's texts and buttons and its accept path: accept either finishes at once or goes through
 * LicenceViewModel first. On accept the activity finishes with RESULT_OK. The outcome is recorded
 * once, in onDestroy while the activity is finishing, from the accepted flag and gdprData;
 * linkOpened survives recreation through the saved state bundle.
 */
package ru.pelraro.cloud.licence

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.data.sources.gdpr_version.GdprData
import ru.pelraro.cloud.licence.data.LaRequest
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.ui.views.LicenceViewModel
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.DeviceInfo2
import ru.pelraro.cloud.utils.WebUtils
import ru.pelraro.utils.bundleOf
import ru.pelraro.cloud.library.extensions.context.deviceId
import ids.ViewIds
import systembar.SystemBarUtils
import tracking.LicenceTracker

class LicenceAgreementGdprActivity : BaseLicenceActivity() {
    companion object {

        /**
         * Unlike startFromFragment, this entry point does not call
         * LicenceTracker.onLicenceScreenOpened before launching.
         */
        fun startFromActivity(context: Activity, reqCode: Int, gdpr: GdprData?) {
            context.startActivityForResult(
                Intent(context, LicenceAgreementGdprActivity::class.java).apply {
                    putExtra("GDRP_KEY", gdpr)
                }, reqCode
            )
        }

        fun startFromFragment(fragment: Fragment, reqCode: Int, gdpr: GdprData?) {
            LicenceTracker.onLicenceScreenOpened()
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), LicenceAgreementGdprActivity::class.java).apply {
                    putExtra("GDRP_KEY", gdpr)
                }, reqCode
            )
        }
    }

    override fun createFragment(): Fragment {
        // The safe cast gives null when the extra is absent or of another type; with null
        // GdprData, onDestroy takes the decline branch even after an accept.
        val gdprData = intent.getSerializableExtra("GDRP_KEY") as? GdprData
        return LicenceAgreementGdprFragment().apply {
            arguments = bundleOf("GDRP_KEY" to gdprData)
        }
    }

    override fun getFragmentTag(): String = LicenceAgreementGdprFragment::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The status bar is transparent with light-mode icons and the base toolbar is hidden, so
        // the fragment layout is drawn without them.
        SystemBarUtils.setTransparentStatusBar(this, true)
        SystemBarUtils.setLightStatusBar(this, true)

        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        getToolbarView().visibility = View.GONE
        // Phones are locked to portrait
        if (!DeviceInfo2.isTablet(this))
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Holds the screen state that onDestroy reads to pick the outcome: gdprData from the
     * arguments, accepted set by finishWithAccept, and linkOpened saved under stateKey.
     */
    class LicenceAgreementGdprFragment : BaseLicenceFragment(R.layout.licence_agreement_screen_gdpr) {
        private var gdprData: GdprData? = null
        private var linkOpened: Boolean = false
        private val stateKey = "gotoLicence"
        private var accepted = false

        private val viewModel: LicenceViewModel by viewModels()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val result = super.onCreateView(inflater, container, savedInstanceState)?.apply {
                // Tracked only on first creation, so a configuration change does not send a second
                // screen event.
                if (savedInstanceState == null) {
                    Analytics.trackLicenceEvent("auth_licence_screen")
                }
                // This flag drives every branch below: without GDPR the older licence texts are
                // swapped in, the EULA button is hidden and accept goes through the view model.
                val isGdprPolicyEnabled = GdprChecker.isGdprRequired()
                gdprData = arguments?.get("GDRP_KEY") as? GdprData
                linkOpened = savedInstanceState?.getBoolean(stateKey, false) ?: false

                viewModel.licenceAccepted.observe(viewLifecycleOwner, ::onAcceptResult)
                if (!isGdprPolicyEnabled) {
                    findViewById<Button>(ViewIds.privacyButton).setText(R.string.license_agreement)
                    findViewById<TextView>(ViewIds.descriptionText).setText(R.string.licence_agreement_desc)
                    findViewById<TextView>(ViewIds.titleText).setText(R.string.licence_agreement_title)
                    findViewById<Button>(ViewIds.acceptButton).setText(R.string.accept_title)
                    Analytics.getInstance().setOldLicenceShown(true)
                }

                // Runs after the possible text swap, so whichever description is shown is parsed
                // as HTML; compact mode separates block elements with single line breaks.
                findViewById<TextView>(ViewIds.descriptionText).text =
                    HtmlCompat.fromHtml(
                        findViewById<TextView>(ViewIds.descriptionText).text.toString(),
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                findViewById<Button>(ViewIds.acceptButton).setOnClickListener {
                    onAcceptClicked(isGdprPolicyEnabled)
                }
                findViewById<Button>(ViewIds.eulaButton).visibility = if (!isGdprPolicyEnabled)
                    View.GONE
                else
                    View.VISIBLE
                findViewById<Button>(ViewIds.eulaButton).setOnClickListener {
                    onEulaClicked()
                }
                findViewById<Button>(ViewIds.privacyButton).setOnClickListener {
                    onPrivacyClicked(isGdprPolicyEnabled)
                }
            }
            return result
        }

        /**
         * Sets linkOpened before leaving so onDestroy can report the opened link; GDPR mode opens
         * the external privacy page, otherwise the in-app web view activity starts.
         */
        private fun onPrivacyClicked(isGdprPolicyEnabled: Boolean) {
            linkOpened = true
            Analytics.licenceLinkClicked()
            if (isGdprPolicyEnabled)
                WebUtils.openUrl(requireContext(), "https://help.cloudvendor.example/legal/terms/cloud/eu-cloud/euprivacypolicy", false)
            else
                activity?.startActivity(
                    Intent(
                        activity,
                        LicenceAgreementWebViewActivity::class.java

                    )
                )
        }

        private fun onEulaClicked() {
            linkOpened = true
            Analytics.licenceLinkClicked()
            WebUtils.openLink(requireContext(), "https://help.cloudvendor.example/legal/terms/cloud/eu-cloud/eula")
        }

        /**
         * GDPR mode finishes at once; the other mode first sends a LaRequest with the device id
         * and finishes only when licenceAccepted emits, through onAcceptResult.
         */
        private fun onAcceptClicked(isGdprPolicyEnabled: Boolean) {
            if (isGdprPolicyEnabled)
                finishWithAccept()
            else viewModel.setLicenceAccepted(LaRequest(requireContext().deviceId()))
        }

        /**
         * Observer of licenceAccepted; an emitted value of any kind leads to finishWithAccept.
         */
        private fun onAcceptResult(response: Boolean?) {
            finishWithAccept()
        }

        /**
         * Sets accepted before finishing so the later onDestroy takes the acceptance branch; the
         * caller receives RESULT_OK in onActivityResult.
         */
        fun finishWithAccept() {
            accepted = true
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        /**
         * Only a finishing activity records an outcome, so recreation on rotation records nothing.
         * Acceptance needs both accepted and non-null gdprData. For example, an accept in non-GDPR
         * mode with no GdprData passed still runs the decline branch and stores false with null.
         */
        override fun onDestroy() {
            super.onDestroy()
            val currentActivity = activity
            if (currentActivity != null && currentActivity.isFinishing) {
                if (accepted && gdprData != null) {
                    LicenceTracker.onLicenceAccepted()
                    Analytics.trackLicenceEvent("auth_licence_apply")
                    CloudSettings.getInstance().setGdprAccepted(true, gdprData)
                } else {
                    Analytics.licenceDeclined()
                    LicenceTracker.onLicenceDeclined()
                    CloudSettings.getInstance().setGdprAccepted(false, null)
                }
                if (linkOpened) {
                    Analytics.licenceLinkOpened()
                }
            }
        }

        /**
         * Only linkOpened is saved; it is read back in onCreateView under the same stateKey.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putBoolean(stateKey, linkOpened)
        }
    }
}
