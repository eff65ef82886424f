package ru.pelraro.id.ui.screens.registration

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import ru.pelraro.id.core.MailId
import ru.pelraro.id.presentation.registration.RegistrationViewModel
import ru.pelraro.id.ui.widgets.MailIdLollipopFixedWebView

/**
 * Sign-up in the web page of the sign-up service. When the page hands over to the auth host after
 * a finished sign-up, that address is exchanged for tokens and the new account is returned to the
 * caller as a login result (request code 32002).
 */
internal class RegistrationActivity : AppCompatActivity() {

    private val viewModel: RegistrationViewModel by viewModels()

    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webView = MailIdLollipopFixedWebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = RegistrationWebViewClient()
        setContentView(webView)

        viewModel.viewLiveState.observe(this) { state ->
            val data = state.data
            when {
                state.success && data != null -> MailId.finishWithResult(this, data)
                state.hasError() -> {
                    Toast.makeText(this, state.error?.message.orEmpty(), Toast.LENGTH_LONG).show()
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        })

        if (savedInstanceState == null) {
            webView.loadUrl(MailId.config.baseUrlProvider.signUpUrl.toString())
        } else {
            webView.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView.saveState(outState)
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    private inner class RegistrationWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            if (isAuthRedirect(uri)) {
                viewModel.readToken(uri)
                return true
            }
            return false
        }

        private fun isAuthRedirect(uri: Uri): Boolean {
            val authHost = MailId.config.baseUrlProvider.authUrl.host
            return authHost != null && uri.host.equals(authHost, ignoreCase = true)
        }
    }

    companion object {
        private const val REQUEST_CODE = 32002

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, RegistrationActivity::class.java), REQUEST_CODE)
        }

        fun start(fragment: Fragment) {
            fragment.startActivityForResult(
                Intent(fragment.requireContext(), RegistrationActivity::class.java),
                REQUEST_CODE
            )
        }
    }
}
