package esia

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callbacks.ResultListener
import ru.pelraro.util.log.InternalLogger

class EsiaWebViewClient(
    private val analytics: ResultListener,
    private val log: InternalLogger,
    private val loaderCallback: (Boolean) -> Unit,
    private val onResult: (AuthResult) -> Unit
) : WebViewClient() {

    private companion object {
        const val REDIRECT_PATH = "/api/v1/oauth2/esia/mobile/callback"
    }

    /** Перехват неподдерживаемого intent:// */
    private fun extractIntentPath(uri: android.net.Uri?): String? {
        val uriString: String = uri?.toString() ?: return null
        if (uriString.isBlank()) return null

        if (!uriString.startsWith("intent://", ignoreCase = true)) return null

        val intentPath: String = uriString.substringAfter(
            delimiter = "intent://",
            missingDelimiterValue = ""
        ).substringBefore("#")
        if (intentPath.isBlank()) return null

        val scheme: String = uriString.substringAfter("#Intent;", "")
            .split(';')
            .firstOrNull { it.startsWith("scheme=") }
            ?.substringAfter("scheme=")
            ?.takeIf { it.isNotBlank() }
            ?: "https"
        return "$scheme://$intentPath"
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        log.d("onPageFinished path = ${url?.let { Uri.parse(it).path }}")
        loaderCallback(false)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        log.d("onPageStarted path = ${url?.let { Uri.parse(it).path }}")
        loaderCallback(true)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        log.d("shouldOverrideUrlLoading path = ${request?.url?.path}")

        // Кривой intent:// загружаем как обычный адрес
        val intentPath: String? = extractIntentPath(request?.url)
        if (intentPath != null) {
            log.d("shouldOverrideUrlLoading: intent:// override")
            view?.loadUrl(intentPath)
            return true
        }

        // Поймали финальный редирект
        val path = request?.url?.path
        val query: String? = request?.url?.query

        // A callback with an empty query is not intercepted and falls through to normal loading.
        if (path == REDIRECT_PATH && !query.isNullOrEmpty()) {
            val error = request?.url?.getQueryParameter("error")
            val uuid = request?.url?.getQueryParameter("code")
            val silentToken = request?.url?.getQueryParameter("state")
            val errorDescription = request?.url?.getQueryParameter("error_description")

            // Logs only whether each parameter is present, not its value.
            log.d(
                "shouldOverrideUrlLoading: REDIRECT_PATH matched, error=${error != null} uuid=${uuid != null} " +
                        "silentToken=${silentToken != null}"
            )

            // An error parameter takes precedence over code and state; success needs both code and
            // state, and any other mix is reported as a failure.
            when {
                error != null -> {
                    analytics.onError(error)
                    onResult(AuthResult.Fail("Fail while esia auth. Error = $error. $errorDescription"))
                }

                uuid != null && silentToken != null -> {
                    analytics.onStart()
                    onResult(
                        AuthResult.Success(
                            silentToken = silentToken,
                            uuid = uuid
                        )
                    )
                }

                else -> {
                    analytics.onError("Esia code or state is null")
                    onResult(AuthResult.Fail("Esia auth failed. Code or state is null."))
                }
            }

            return true
        }

        log.d("shouldOverrideUrlLoading: no redirect override, path=$path")
        return false
    }

    /**
     * Result handed to onResult: Fail carries a readable message, and Success carries the state
     * value as silentToken and the code value as uuid.
     */
    interface AuthResult {
        data class Fail(val error: String) : AuthResult

        data class Success(val silentToken: String, val uuid: String) : AuthResult
    }
}
