/*
 * Shows a web page in a dialog WebView with JavaScript enabled. newInstance puts the URL and a
 * request key into the arguments. onViewCreated loads that URL and dismisses the dialog when the
 * CloudWebViewClient callback passes true. onDestroy then posts an empty fragment result under the
 * request key, so the opener learns the dialog has gone.
 */
package ru.pelraro.cloud.stories.ui.fragments

import stories.ui.CloudWebViewClient
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import by.kirich1409.viewbindingdelegate.viewBinding
import res.CtaDialogStyles
import res.LayoutIds
import ru.pelraro.cloud.stories.databinding.WebviewFragmentBinding

internal class WebViewFragment : DialogFragment(LayoutIds.webviewFragment) {

    private val binding by viewBinding<WebviewFragmentBinding>()

    override fun getTheme(): Int {
        return CtaDialogStyles.webViewDialog
    }

    override fun onDestroy() {
        super.onDestroy()

        // This is sent from onDestroy, so it fires however the dialog ends. The bundle is empty
        // because only the signal matters. Without a key, nothing is sent.
        arguments?.getString(REQUEST_KEY)?.let { key ->
            setFragmentResult(key, bundleOf())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.apply {
            webViewClient = CloudWebViewClient {
                if (it) dismiss()
            }
            settings.javaScriptEnabled = true

            // If there is no URL argument, the WebView stays blank.
            arguments?.getString(URL_KEY)?.let { loadUrl(it) }
        }
    }

    companion object {
        private const val URL_KEY = "URL_KEY"
        private const val REQUEST_KEY = "REQUEST_KEY"

        fun newInstance(
            url: String,
            requestKey: String
        ): WebViewFragment {
            return WebViewFragment().apply {
                arguments = bundleOf(URL_KEY to url, REQUEST_KEY to requestKey)
            }
        }
    }
}
