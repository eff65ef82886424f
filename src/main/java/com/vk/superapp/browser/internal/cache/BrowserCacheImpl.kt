package com.vk.superapp.browser.internal.cache

import browsercache.BrowserCache
import webviews.WebViewPool

/** The browser cache over [webViewFactory], the source its web views come from. */
internal class BrowserCacheImpl(val webViewFactory: WebViewPool) : BrowserCache
