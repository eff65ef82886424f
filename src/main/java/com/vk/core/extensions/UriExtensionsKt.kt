/*
 * Uri helpers for reading, removing or conditionally adding query parameters, building view
 * intents, and turning strings or absolute paths into Uris.
 */
package com.vk.core.extensions

import android.content.Intent
import android.net.Uri

fun Uri.getQueryParameterOrNull(key: String): String? {
    return try {
        getQueryParameter(key)
    } catch (e: Exception) {
        null
    }
}

fun Uri.getQueryParameterValue(key: String): String? {
    return getQueryParameter(key)
}

fun Uri.removeQueryParameters(paramNames: List<String>): Uri {
    val oldQuery = queryParameterNames
    val newQuery = Uri.Builder()
    // Kept names are re-encoded through a fresh builder that keeps only their first value;
    // "?a=1&b=2&c=3" minus b gives "?a=1&c=3".
    oldQuery.forEach { name ->
        if (paramNames.indexOf(name) < 0) {
            newQuery.appendQueryParameter(name, getQueryParameter(name))
        }
    }

    return buildUpon()
        .clearQuery()
        .encodedQuery(newQuery.build().query)
        .build()
}

/**
 * An existing empty value counts as absent, so a second parameter of that name is appended.
 */
fun Uri.appendQueryParameterIfAbsent(name: String, value: String): Uri = if (getQueryParameter(name).isNullOrEmpty()) {
    buildUpon().appendQueryParameter(name, value).build()
} else {
    this
}

fun String.appendQueryParameterIfAbsent(name: String, value: String): Uri = Uri.parse(this).appendQueryParameterIfAbsent(name, value)

fun Uri.toViewIntent(): Intent = Intent(Intent.ACTION_VIEW, this)

fun String.toUri(): Uri {
    // A leading slash marks a filesystem path, which is built as a file-scheme Uri.
    return if (startsWith('/')) {
        Uri.Builder().scheme("file").path(this).build()
    } else {
        Uri.parse(this)
    }
}
