/*
 * Encodes a BundleInfo to JSON through a freshly built BundleInfoSerializer.
 */
package ru.pelraro.synolio.manifest

internal fun BundleInfo.toJsonString(): String = BundleInfoSerializer().encode(this)
