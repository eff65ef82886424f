/*
 * Builds a WebCaptchaViewModel from a stored host string and an optional analytics callback,
 * whatever model class is requested.
 */
package ru.pelraro.ludvig_captcha.presentation.captcha.common.webview.capcha

import analytics.AnalyticsCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class WebCaptchaViewModelFactory(
    private val imitationHost: String,
    private val analyticsCallback: AnalyticsCallback?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Unchecked cast: every call returns a new WebCaptchaViewModel regardless of modelClass,
        // so it only works when that type is requested.
        return WebCaptchaViewModel(imitationHost, analyticsCallback) as T
    }
}
