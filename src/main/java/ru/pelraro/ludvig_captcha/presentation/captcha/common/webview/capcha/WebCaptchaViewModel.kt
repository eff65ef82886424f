package ru.pelraro.ludvig_captcha.presentation.captcha.common.webview.capcha

import analytics.AnalyticsCallback
import androidx.lifecycle.ViewModel

/**
 * View model of the web captcha screen: holds the host the captcha page is served from and the
 * optional analytics callback.
 */
internal class WebCaptchaViewModel(
    val imitationHost: String,
    val analyticsCallback: AnalyticsCallback?
) : ViewModel()
