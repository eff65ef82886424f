/*
 * Shows a URL inside a WebView screen. start puts the URL into the launching Intent under KEY_URL,
 * and onCreate reads it back and loads it with JavaScript on through CloudWebViewClient. Any
 * download is passed to another app.
 */
package ru.pelraro.cloud.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.DownloadListener
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ActivityDefaultWebviewBinding
import stories.ui.CloudWebViewClient

class CommonWebViewActivity : InjectableBaseActivity() {
    private val binding: ActivityDefaultWebviewBinding by viewBinding(CreateMethod.BIND)

    companion object Launcher {

        // A null context starts nothing.
        fun start(context: Context?, url: String) {
            context?.startActivity(
                Intent(context, CommonWebViewActivity::class.java)
                    .apply {
                        putExtra(KEY_URL, url)
                    }
            )
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is set before binding is first read, because the BIND delegate attaches
        // to the view already in the activity.
        setContentView(R.layout.activity_default_webview)
        val url = intent.getStringExtra(KEY_URL)
        binding.apply {
            webView.apply {
                webViewClient = CloudWebViewClient()
                settings.javaScriptEnabled = true
                // A missing extra loads an empty string instead of failing.
                loadUrl(url ?: "")
                setDownloadListener(DownloadListener { url: String?,
                                                       userAgent: String?,
                                                       contentDisposition: String?,
                                                       mimetype: String?,
                                                       contentLength: Long ->
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(browserIntent)
                })
            }
        }
        // The toolbar's navigation icon acts like the back key.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}

private const val KEY_URL = "webview_url"
