/*
 * Restricts a content provider to callers whose package is in a fixed allowlist, throwing
 * SecurityException when the caller is unknown or not listed.
 */
package ru.pelraro.cloud.upload.internal.provider

import android.content.ContentProvider

private val allowedPackages = setOf(
    "ru.pelraro.cloud",
    "ru.pelraro.mailapp",
)

internal fun ContentProvider.checkCallingPackage() {
    val caller = callingPackage ?: throw SecurityException("Calling package is null")
    if (caller !in allowedPackages) {
        throw SecurityException("Access denied for package: $caller")
    }
}
