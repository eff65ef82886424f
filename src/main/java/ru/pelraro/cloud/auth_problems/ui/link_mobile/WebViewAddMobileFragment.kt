/*
 * Hosts a WebView with JavaScript enabled that loads the URL passed through newInstance. It
 * watches each navigation for the success redirect. On that redirect it logs analytics, stores the
 * current time as the phone-added time and restarts MainActivity in a fresh task with a dedicated
 * action. Whether the close button shows is also passed in the arguments, and the button defers to
 * the activity's back handling.
 */
package ru.pelraro.cloud.auth_problems.ui.link_mobile

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import calladex.expIdOrNone
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.pelraro.cloud.analytics.LoginAnalytics
import ru.pelraro.cloud.authorization.AuthHelper
import ru.pelraro.cloud.promo.manager.PromoManager
import ru.pelraro.cloud.stories.R
import ru.pelraro.cloud.stories.databinding.WebviewFragmentBinding
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.utils.Preferences

@AndroidEntryPoint
class WebViewAddMobileFragment : WebViewAddMobileBaseFragment(R.layout.webview_fragment) {
    companion object {

        /**
         * The bundle keys must match the ones read in onViewCreated, or the URL and button flag
         * are lost.
         */
        fun newInstance(url: String, displayCloseButton: Boolean): WebViewAddMobileFragment =
            WebViewAddMobileFragment().apply {
                arguments = bundleOf(
                    "URL_KEY" to url,
                    "DISPLAY_CLOSE_BUTTON" to displayCloseButton
                )
            }
    }

    @Inject
    lateinit var authHelper: AuthHelper

    private val binding by viewBinding<WebviewFragmentBinding>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.webView.apply {
            webViewClient = object : WebViewClient() {
                // The platform calls this request-based overload only from API 24.
                @RequiresApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.let {
                        when (it.url.toString()) {
                            // Redirect target signalling that the phone number was added
                            "https://mobile_added.example/?success=1" -> {
                                LoginAnalytics.logAddPhone(authHelper.expIdOrNone(), authHelper.getRegionName())
                                Preferences.getInstance().setPhoneAddedTime(System.currentTimeMillis())
                                openMainActivity()
                                // Returning true stops the WebView from loading the redirect
                                // itself. Any other URL returns false, so the WebView loads it
                                // normally.
                                return true
                            }
                            else -> return false
                        }
                    } ?: run { return super.shouldOverrideUrlLoading(view, request) }
                }
            }
            settings.javaScriptEnabled = true
            arguments?.getString("URL_KEY")?.let {
                loadUrl(it)
            }
        }

        binding.closeButton.apply {
            // Without arguments the flag becomes false and the button stays hidden.
            setVisible(arguments?.getBoolean("DISPLAY_CLOSE_BUTTON") ?: false)

            binding.closeButton.setOnClickListener { activity?.onBackPressed() }
        }
    }

    private fun openMainActivity() {
        PromoManager.getInstance().block()
        Intent(context, MainActivity::class.java).apply {
            action = "ACTION_MOBILE_ADDED_DIALOG"
            // CLEAR_TASK combined with NEW_TASK drops every activity in the current task, so
            // MainActivity becomes the root and back cannot return to this flow.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            // When the fragment is detached, context is null and no activity is started.
            context?.startActivity(this)
        }
    }
}
