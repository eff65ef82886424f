/*
 * Shows a web page in a WebView and watches its navigations for an auth result. The VkAuthState
 * and the start URL arrive through arguments built by createArgs. The presenter is built from the
 * state, and the URL is read in onCreate and loaded in onViewCreated. Matching redirects are
 * parsed and handed to UrlAuthPresenter.handleAuthResult.
 */
package com.vk.auth.verification.url

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.vk.api.sdk.utils.a_2
import com.vk.auth.base.BaseAuthFragment
import com.vk.dto.common.id.toUserId
import com.vk.superapp.api.states.VkAuthState
import g8.LayoutIds
import g8.ViewIds

open class UrlAuthFragment : BaseAuthFragment<UrlAuthPresenter>() {

    companion object {
        /**
         * The keys authState and url must match the ones read in createPresenter and onCreate.
         */
        fun createArgs(authState: VkAuthState, url: String): Bundle {
            return Bundle(2).apply {
                putParcelable("authState", authState)
                putString("url", url)
            }
        }
    }

    private lateinit var url: String

    override fun setLocked(lock: Boolean) = Unit

    override fun createPresenter(savedInstanceState: Bundle?): UrlAuthPresenter {
        // The !! throws if the fragment was created without the arguments from createArgs.
        return UrlAuthPresenter(arguments?.getParcelable<VkAuthState>("authState")!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString("url")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.url_check_fragment, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<WebView>(ViewIds.web_view).apply {
            settings.javaScriptEnabled = true
            settings.setSupportMultipleWindows(true)
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(webView: WebView?, url: String): Boolean {
                    // Swapping every '#' for '?' lets getQueryParameter read values placed in the
                    // fragment. For example, x#success=1&access_token=t becomes
                    // x?success=1&access_token=t.
                    val uri = Uri.parse(url.replace('#', '?'))
                    // Returning true stops the WebView from loading the URL itself. For any URI
                    // that a_2.e rejects, false lets normal navigation go on.
                    return if (a_2.e(uri)) {
                        val success = uri.getQueryParameter("success") == "1"
                        val newToken = uri.getQueryParameter("access_token")
                        val secret = uri.getQueryParameter("secret")
                        // A missing or non-numeric user_id gives null, which makes the presenter
                        // skip its token branch.
                        val userId = uri.getQueryParameter("user_id")?.toLongOrNull()?.toUserId()

                        presenter.handleAuthResult(success, newToken, secret, userId)

                        // Only a result whose success is not exactly "1" leaves the screen here. A
                        // successful one leaves navigation to the presenter.
                        if (!success) activity?.onBackPressed()

                        true
                    } else false
                }
            }
            // onCreate runs before onViewCreated, so url is already set when it is loaded here.
            loadUrl(this@UrlAuthFragment.url)
        }
    }
}
