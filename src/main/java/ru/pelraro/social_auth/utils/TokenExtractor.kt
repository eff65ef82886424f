package ru.pelraro.social_auth.utils

import android.net.Uri

/**
 * The auth token carried by an account's auth URL in its "token" query parameter; null when the
 * URL has none or cannot be parsed.
 */
fun String.extractToken(): String? = runCatching { Uri.parse(this).getQueryParameter("token") }.getOrNull()
