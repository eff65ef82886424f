/*
 * Hosts a WebView that loads the URL passed through start and watches for the password-change
 * redirect. That URL goes to MrimViewModel.onPasswordChanged, and the activity closes itself once
 * passwordChanged turns true.
 */
package ru.pelraro.cloud.ui.mrim.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.pelraro.cloud.R
import ru.pelraro.cloud.databinding.ActivityDefaultWebviewBinding

class MrimWebViewActivity : MrimWebViewActivityHiltBase() {
    /**
     * Binds to the content view set in onCreate, so it must not be read before setContentView
     * runs.
     */
    private val binding: ActivityDefaultWebviewBinding by viewBinding(CreateMethod.BIND)
    private val viewModel: MrimViewModel by viewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_webview)
        val url = intent.getStringExtra(KEY_WEBVIEW_URL)
        with(binding.webView) {
            webViewClient = AuthRedirectWebViewClient(onUrlOverrideAction = {
                viewModel.onPasswordChanged(it)
            })
            with(settings) {
                javaScriptEnabled = true
            }
            loadUrl(url.orEmpty())
        }

        // Because passwordChanged starts false, its first delivered value does not close the
        // screen.
        viewModel.passwordChanged.observe(this) {
            if (it) finish()
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    companion object {
        private const val KEY_WEBVIEW_URL = "webview_url"

        /**
         * With a null context the intent is still built, but nothing is started.
         */
        fun start(context: Context?, url: String) {
            val intent = Intent(context, MrimWebViewActivity::class.java).apply {
                putExtra(KEY_WEBVIEW_URL, url)
            }
            context?.startActivity(intent)
        }
    }
}
