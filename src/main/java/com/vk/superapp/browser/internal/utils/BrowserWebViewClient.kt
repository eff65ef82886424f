/*
 * An empty subclass, so every callback keeps WebViewClientCompat's default behaviour.
 */
package com.vk.superapp.browser.internal.utils

import androidx.webkit.WebViewClientCompat

internal class BrowserWebViewClient constructor() : WebViewClientCompat()
