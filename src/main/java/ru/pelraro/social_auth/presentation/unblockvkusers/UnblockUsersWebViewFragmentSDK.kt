/*
 * Fragment that shows the fail URL from its arguments in a full-size WebView with JavaScript
 * enabled and watches its navigation. onCreateView builds the WebView and a ChangePasswordHandler,
 * returning a plain View if WebView creation throws; onViewCreated then either pops the back stack
 * for that fallback or configures the WebView, loads the URL and installs the client. When the
 * client sees the VK account password-change link, it sends an analytics event, disposes the
 * handler and blocks the navigation.
 */
package ru.pelraro.social_auth.presentation.unblockvkusers

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import social.auth.events.UnblockFragmentEvent
import ru.pelraro.social_auth.domain.ChangePasswordHandler
import ru.pelraro.social_auth.presentation.SocialAuthSdk
import ru.pelraro.social_auth.utils.DialogUtils
import ru.pelraro.util.log.Log

class UnblockUsersWebViewFragmentSDK() : Fragment() {

    companion object {
        private val log = Log.getLog("UnblockUsersWebViewFragmentSDK")
        private const val FAIL_URL_KEY = "FAIL_URL_KEY"
        fun createArguments(failUrl: String): Bundle = Bundle().apply { putString(FAIL_URL_KEY, failUrl) }
        /**
         * Use this rather than the bare constructor: the URL lives in arguments, which survive
         * fragment recreation.
         */
        fun newInstance(failUrl: String) =
                UnblockUsersWebViewFragmentSDK().apply { arguments = createArguments(failUrl) }
    }

    private lateinit var webView: WebView
    private var passwordChangeHandler: ChangePasswordHandler? = null

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(view: View) {
        // The cast holds because onViewCreated calls this only when the view is a WebView.
        webView = view as WebView
        webView.settings.javaScriptEnabled = true
    }

    private fun loadFailUrl() {
        // Without a URL the WebView stays blank; the failure is only logged and reported to
        // analytics.
        val failUrl = arguments?.getString(FAIL_URL_KEY)
        if (failUrl != null) {
            webView.loadUrl(failUrl)
        } else {
            log.e("Arguments doesn't have FAIL_URL_KEY, something get wrong")
            SocialAuthSdk.getAnalytics()?.send(UnblockFragmentEvent.FailUrlIsNull)
        }
    }

    private fun setupWebViewClient() {
        webView.webViewClient = object : WebViewClient() {
            // Intercepts the VK account page's password-change link and hands it over to the change password flow
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                // Returning false lets the WebView load the URL itself; true stops the load.
                url ?: return false

                val uri = Uri.parse(url)
                uri ?: return false

                val externalOwnerId = uri.getQueryParameter("id")
                val isVkAccountUrl =
                        ((uri.host == "id.vk.com" || uri.host == "id.vk.ru") && uri.path == "/account/" && externalOwnerId != null)

                return if (isVkAccountUrl) {
                    uri.toString().substringAfter('#', "").takeIf { it.isNotEmpty() }
                            ?.let {
                                when (it) {
                                    "/password-change" -> {
                                        SocialAuthSdk.getAnalytics()?.send(UnblockFragmentEvent.OpenVkChangePassword)
                                        passwordChangeHandler?.dispose()
                                        // Returns from shouldOverrideUrlLoading itself, so the
                                        // WebView never navigates to the link.
                                        return true
                                    }

                                    else -> false
                                }
                            } ?: false
                } else {
                    false
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return try {
            // Created before the WebView, so the handler exists even when WebView construction
            // throws.
            passwordChangeHandler = ChangePasswordHandler(requireActivity(), container)
            // -1 is MATCH_PARENT for both width and height.
            val view = WebView(requireContext()).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) }
            view as View
        } catch (e: RuntimeException) {
            log.e("WebView init error", e)
            SocialAuthSdk.getAnalytics()?.send(UnblockFragmentEvent.WebViewCreatingError)
            View(requireContext())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (view !is WebView) {
            // Pops the top back stack entry, which removes this fragment only if it was added with
            // addToBackStack.
            requireActivity().supportFragmentManager.popBackStack()
            DialogUtils(requireContext())
        } else {
            SocialAuthSdk.getAnalytics()?.send(UnblockFragmentEvent.FragmentCreated)

            initWebView(view)
            loadFailUrl()
            setupWebViewClient()
        }
    }
}
