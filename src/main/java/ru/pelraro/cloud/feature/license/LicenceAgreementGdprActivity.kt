/*
 * Shows a licence-agreement screen whose text and buttons depend on whether GDPR checks apply,
 * then reports the user's choice back to the caller. The companion starts the activity for a
 * result, passing an optional GdprData under the "GDRP_KEY" extra. createRootFragment copies that
 * extra into the fragment's arguments, and onViewCreated reads it back. Outside the GDPR region,
 * the buttons ask the view model to record acceptance, and its acceptedState finishes the activity
 * with RESULT_OK. Once the activity is really finishing, onDestroy writes acceptance to
 * Preferences and sends analytics based on the agreed flag and gdprData.
 */
package ru.pelraro.cloud.feature.license

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import app.ui.keyboard.setFullscreenLayout
import app.ui.keyboard.setLightStatusBar
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.aggregators.v2.AuthEventAggregator
import ru.pelraro.cloud.databinding.LicenceAgreementScreenGdprBinding
import ru.pelraro.cloud.feature.license.data.LicenseAgreeRequest
import ru.pelraro.cloud.feature.license.data.datasource.GdprData
import ru.pelraro.cloud.feature.license.presentation.LicenceViewModel
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.service.gdpr.GdprChecker
import ru.pelraro.cloud.utils.BrowserLauncher
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.utils.BundleUtils

class LicenceAgreementGdprActivity : LicenceAgreementGdprActivityBase() {

    companion object {
        /**
         * Unlike startFromFragment, this path records no show event; the result goes to the
         * calling activity's onActivityResult with requestCode.
         */
        fun start(context: Activity, requestCode: Int, gdprResult: GdprData?) {
            val intent = Intent(context, LicenceAgreementGdprActivity::class.java)
            intent.putExtra("GDRP_KEY", gdprResult)
            context.startActivityForResult(intent, requestCode)
        }

        fun startFromFragment(
            fragment: Fragment,
            requestCode: Int,
            authEventAggregatorV2: AuthEventAggregator,
            gdprResult: GdprData?
        ) {
            // The show event is recorded here, so only launches from a fragment report it.
            authEventAggregatorV2.onEventLicenseAgreementShow()

            val intent = Intent(fragment.requireContext(), LicenceAgreementGdprActivity::class.java)
            intent.putExtra("GDRP_KEY", gdprResult)
            fragment.startActivityForResult(intent, requestCode)
        }
    }

    override fun createRootFragment(): Fragment {
        // The safe cast gives null if the extra is missing or of another type; onDestroy then
        // treats the screen as rejected even when agreed is true.
        val gdprResult = intent.getSerializableExtra("GDRP_KEY") as? GdprData
        val fragment: Fragment = LicenceAgreementGdprFragment()
        fragment.arguments = BundleUtils.bundleOf("GDRP_KEY" to gdprResult)
        return fragment
    }

    override fun getRootFragmentTag(): String {
        return LicenceAgreementGdprFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFullscreenLayout(true)
        setLightStatusBar(true)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)

        toolbar.visibility = View.GONE

        // Portrait is locked only on devices without the large-screen feature; large screens keep
        // the default orientation.
        if (!ScreenUtils.hasLargeScreenFeature(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    class LicenceAgreementGdprFragment : LicenceAgreementGdprFragmentBase(R.layout.licence_agreement_screen_gdpr) {

        /**
         * Set only by finishWithResult and read in onDestroy to choose between the accept and
         * reject records.
         */
        private var agreed = false
        /**
         * Set when a link button is tapped and carried across recreation under stateKey, so the
         * return event is still tracked when the activity finally finishes.
         */
        private var linkOpened = false
        private var gdprData: GdprData? = null
        // Saved-state key for whether a licence link was opened
        private val stateKey = "gotoLicence"

        private val binding by viewBinding<LicenceAgreementScreenGdprBinding>(CreateMethod.BIND)
        private val viewModel by viewModels<LicenceViewModel>()

        @Inject
        lateinit var authEventAggregatorV2: AuthEventAggregator

        /**
         * The flag is set before finish, because onDestroy runs afterwards and reads it.
         */
        fun finishWithResult() {
            agreed = true
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        override fun onDestroy() {
            super.onDestroy()

            // isFinishing skips destroys caused by configuration changes, so the choice is stored
            // once. For example, agreed true with gdprData null still takes the reject branch and
            // stores false with null.
            activity?.let { activity ->
                if (activity.isFinishing) {
                    if (agreed && gdprData != null) {
                        authEventAggregatorV2.onEventLicenseAgreementYes()
                        Analytics.trackAuthEvent("auth_licence_apply")
                        Preferences.getInstance().setGdprLicenceAccepted(true, gdprData)
                    } else {
                        Analytics.trackLicenceReject()
                        authEventAggregatorV2.onEventLicenseAgreementNo()
                        Preferences.getInstance().setGdprLicenceAccepted(false, null)
                    }

                    if (linkOpened) {
                        Analytics.trackLicenceReturn()
                    }
                }
            }
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)

            outState.putBoolean(stateKey, linkOpened)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            val isGdprRegion = GdprChecker.shouldCheckGdpr()

            gdprData = arguments?.get("GDRP_KEY") as? GdprData
            // With no saved state, as on a first launch, linkOpened starts false.
            linkOpened = savedInstanceState?.getBoolean(stateKey, false) ?: false

            // Every emission finishes the screen as agreed; the emitted value itself is not
            // checked.
            viewModel.acceptedState.observe(viewLifecycleOwner) {
                finishWithResult()
            }

            // Outside the GDPR region, the layout's default texts are replaced, the decline button
            // reads as OK, and the shown event goes through the view model.
            if (!isGdprRegion) {
                with(binding) {
                    settingsButton.setText(R.string.licence_agreement_button)
                    footerText.setText(R.string.licence_agreement_footer_text)
                    agreementText.setText(R.string.licence_agreement_text)
                    declineButton.setText(R.string.general_ok)
                }
                viewModel.reportAgreementShown()
            }

            with(binding) {
                // This runs after the text swap above, so whichever footer string is active is
                // parsed as HTML.
                footerText.text = HtmlCompat.fromHtml(footerText.text.toString(), HtmlCompat.FROM_HTML_MODE_COMPACT)

                // In the GDPR region this button finishes as agreed at once. Elsewhere it sends an
                // accept request with the device id and waits for acceptedState.
                declineButton.setOnClickListener {
                    if (isGdprRegion) {
                        finishWithResult()
                    } else {
                        viewModel.setLicenceAccepted(LicenseAgreeRequest(requireContext().deviceId()))
                    }
                }
                // The accept button appears only in the GDPR region. It opens the EULA page and
                // does not record acceptance.
                acceptButton.visibility = if (isGdprRegion) View.VISIBLE else View.GONE
                acceptButton.setOnClickListener {
                    linkOpened = true
                    Analytics.trackLicenceOpen()

                    BrowserLauncher.openUrl(
                        context = requireContext(),
                        url = "https://help.example/legal/terms/cloud/eu-cloud/eula"
                    )
                }
                settingsButton.setOnClickListener {
                    linkOpened = true
                    Analytics.trackLicenceOpen()

                    // In the GDPR region the privacy policy opens in the browser; elsewhere the
                    // in-app web view activity is started instead.
                    if (isGdprRegion) {
                        BrowserLauncher.openUrl(
                            context = requireContext(),
                            url = "https://help.example/legal/terms/cloud/eu-cloud/euprivacypolicy",
                        )
                    } else {
                        activity?.startActivity(
                            Intent(
                                activity,
                                LicenceAgreementWebViewActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }
}
