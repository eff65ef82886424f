// Stand-in for the VK super-app kit's web-app browser fragment (com.vk.superapp.browser.ui): shows the page named in its
// arguments ("key_url") in a plain WebView; no VK mini-app bridge stands behind it.
package com.vk.superapp.browser.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.vk.external.miniapp.net.app.WebApiApplication

open class VkBrowserFragment : Fragment() {

    protected var webView: WebView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.webViewClient = WebViewClient()
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(KEY_URL)
        if (savedInstanceState == null && !url.isNullOrEmpty()) {
            (view as WebView).loadUrl(url)
        }
    }

    /**
     * Handles a back press inside the page: steps back in the web view's history and answers true
     * while there is history; answers false otherwise, so the press goes on to the activity.
     */
    open fun shouldFinishOnBack(): Boolean {
        val view = webView ?: return false
        if (!view.canGoBack()) return false
        view.goBack()
        return true
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        const val KEY_URL = "key_url"
        const val KEY_APP_ID = "key_app_id"
        const val KEY_REF = "key_ref"

        /** The arguments that open [url]. */
        fun createArgs(url: String): Bundle = Bundle().apply { putString(KEY_URL, url) }

        fun newInstance(app: WebApiApplication, startUrl: String, ref: String?): VkBrowserFragment =
            VkBrowserFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_URL, startUrl)
                    putLong(KEY_APP_ID, app.id)
                    putString(KEY_REF, ref)
                }
            }
    }
}
