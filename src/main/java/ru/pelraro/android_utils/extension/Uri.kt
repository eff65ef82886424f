package ru.pelraro.android_utils.extension

import android.net.Uri

/**
 * Adds params to given uri;
 * if params with the same name already exist new value is set by appendQueryParameter method;
 * in case that params list is empty, original string is returned
 */
fun String.addQueryParams(params: Map<String, String>): String {
    // Returns the same string unparsed when there is nothing to add.
    if (params.isEmpty()) return this
    val uriBuilder =
        Uri.parse(this).buildUpon()
    for ((key, value) in params) {
        // appendQueryParameter adds a pair, so an existing key ends up repeated, not replaced.
        uriBuilder.appendQueryParameter(key, value)
    }
    return uriBuilder.build().toString()
}

fun Uri.extractQueryParams(): Map<String, String> {
    return queryParameterNames.associate {
        // Only the first value of a repeated key is kept, and valueless keys map to "".
        it to getQueryParameter(it).orEmpty()
    }
}

fun Uri.getQueryParamsList(): List<Pair<String, String>> {
    return queryParameterNames.map {
        it to getQueryParameter(it).orEmpty()
    }
}

/**
 * Keeps scheme, authority and path only; the query and fragment are both dropped.
 */
fun Uri.getUrlWithoutQuery(): String =
    Uri.Builder().scheme(scheme).authority(authority)
        .path(path)
        .build()
        .toString()
