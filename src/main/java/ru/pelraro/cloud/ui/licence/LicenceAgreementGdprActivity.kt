/*
 * Shows the GDPR licence agreement in its own activity and records whether the user accepted it. A
 * caller starts the activity for a result with optional GdprData. createFragment copies that data
 * from the intent into the fragment's arguments. The fragment renders an HTML label and accept,
 * terms and privacy buttons. Accept sets RESULT_OK and finishes the activity. The outcome is saved
 * in onDestroy, and only when the activity is finishing, so a recreation records nothing.
 * linkOpened is kept across recreation through the saved instance state.
 */
package ru.pelraro.cloud.ui.licence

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
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.base.BaseFragmentActivity
import ru.pelraro.cloud.data.sources.gdpr_version.GdprData
import ru.pelraro.cloud.utils.AppSettings
import ru.pelraro.cloud.utils.BrowserUtils
import ru.pelraro.cloud.utils.DeviceUtils
import ru.pelraro.utils.BundleUtils
import systembar.SystemBarUtils
import tracking.LicenceAnalytics

class LicenceAgreementGdprActivity : BaseFragmentActivity() {

    class LicenceAgreementGdprFragment: androidx.fragment.app.Fragment(R.layout.licence_agreement_screen_gdpr) {

        /**
         * Set by either link button. It is reported once, when the activity finishes, and is
         * restored from saved state after recreation.
         */
        private var linkOpened: Boolean = false
        private var gdprData: GdprData? = null
        /**
         * Read in onDestroy to choose between the accept and decline branches. It is not saved, so
         * it is false again after recreation.
         */
        private var accepted: Boolean = false
        private val licenceStateKey = "gotoLicence"
        fun setGdprData(gdprData: GdprData?) {
            this.gdprData = gdprData
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            // super inflates the layout passed to the Fragment constructor. A null result skips
            // all setup.
            val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
            // The screen event is sent only on first creation, not when the fragment is rebuilt
            // from saved state.
            if (savedInstanceState == null) Analytics.sendEvent("auth_licence_screen")
            val extras = arguments

            // as? yields null when the argument is missing or of another type. A null value later
            // forces the decline branch even after Accept.
            setGdprData(extras?.get(GDRP_KEY) as? GdprData)
            linkOpened = savedInstanceState
                ?.getBoolean(licenceStateKey, false) ?: false
            // The label's text from the layout contains HTML markup, which is re-parsed into
            // styled spans.
            view.findViewById<TextView>(R.id.txtLicenseLabel).apply {
                val htmlText = text.toString()
                text = HtmlCompat.fromHtml(htmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }

            view.findViewById<Button>(R.id.btnAccept).setOnClickListener { onAcceptClick(it) }
            view.findViewById<Button>(R.id.btnTerms).setOnClickListener { onTermsClick(it) }
            view.findViewById<Button>(R.id.btnPrivacy).setOnClickListener { onPrivacyClick(it) }
            return view
        }

        /**
         * This is the only path that sets RESULT_OK. Back or any other exit leaves the activity's
         * default result.
         */
        private fun onAcceptClick(view: View) {
            accepted = true
            lifecycleActivity?.let {
                it.setResult(Activity.RESULT_OK)
                it.finish()
            }
        }

        private fun onTermsClick(view: View) {
            // The flag is set before the browser opens, so it is already in place if the
            // fragment's state is saved while the user is away.
            linkOpened = true
            Analytics.licenceLinkClicked()
            BrowserUtils.openUrl(requireContext(), "https://legal.example/terms/eula")
        }

        private fun onPrivacyClick(view: View) {
            linkOpened = true
            Analytics.licenceLinkClicked()
            BrowserUtils.openUrl(requireContext(), "https://legal.example/terms/privacy-policy")
        }

        /**
         * onDestroy also runs on configuration changes. The isFinishing check limits saving and
         * reporting to the real close.
         */
        override fun onDestroy() {
            super.onDestroy()
            lifecycleActivity?.let {
                if (it.isFinishing) {
                    // Accepted with data stores true plus the data. Every other case, including
                    // Accept with null data, stores false with null.
                    if (accepted && gdprData != null) {
                        //собираем данные акцепта
                        LicenceAnalytics.reportLicenceAccepted()
                        Analytics.sendEvent("auth_licence_apply")
                        AppSettings.getInstance().saveGdprAcceptance(true, gdprData)
                    } else {
                        Analytics.licenceDeclined()
                        LicenceAnalytics.reportLicenceDeclined()
                        AppSettings.getInstance().saveGdprAcceptance(false, null)
                    }
                    if (linkOpened) {
                        Analytics.licenceLinkVisited()
                    }
                }
            }
        }

        /**
         * Only linkOpened is persisted, under licenceStateKey, for onCreateView to restore.
         */
        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putBoolean(licenceStateKey, linkOpened)
        }
    }

    override fun createFragment(): androidx.fragment.app.Fragment? {
        val extras = intent
        // A missing or mistyped extra gives null, which is passed on to the fragment unchanged.
        val gdprData = extras.getSerializableExtra(GDRP_KEY) as? GdprData
        val fragment: Fragment = LicenceAgreementGdprFragment()
        fragment.arguments = BundleUtils.createBundle(GDRP_KEY to gdprData)
        return fragment
    }

    override fun getFragmentTag(): String = LicenceAgreementGdprFragment::class.java.simpleName

    /**
     * The status bar is made transparent with light styling and the toolbar is hidden. Phones are
     * locked to portrait, but tablets may rotate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarUtils.setTranslucentStatusBar(this, true)
        SystemBarUtils.setLightStatusBar(this, true)

        window.apply {
            statusBarColor = ContextCompat.getColor(this@LicenceAgreementGdprActivity, android.R.color.transparent)
        }
        getToolbar().visibility = View.GONE
        if (!DeviceUtils.isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {

        private const val GDRP_KEY = "GDRP_KEY"

        /**
         * The result goes to the calling activity's onActivityResult under requestCode. Unlike
         * startFromFragment, this variant does not report that the screen was opened.
         */
        fun start(context: Activity, requestCode: Int, gdprData: GdprData?) {
            val intent = Intent(context, LicenceAgreementGdprActivity::class.java)
            intent.putExtra(GDRP_KEY, gdprData)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * The result is delivered to the given fragment's onActivityResult rather than to its
         * activity.
         */
        fun startFromFragment(fragment: androidx.fragment.app.Fragment, requestCode: Int, gdprData: GdprData?) {
            LicenceAnalytics.reportLicenceScreenOpened()
            val context = fragment.requireContext()
            val intent = Intent(context, LicenceAgreementGdprActivity::class.java)
            intent.putExtra(GDRP_KEY, gdprData)
            fragment.startActivityForResult(intent, requestCode)
        }

    }

}
