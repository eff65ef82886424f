package ru.pelraro.synolio.runtime.ui

import com.eygraber.uri.Uri

sealed class SynolioScreenParameters {
    abstract val featureParameters: Map<String, String>

    protected abstract fun fillUri(baseUri: Uri.Builder): Uri.Builder

    abstract val mountMode: MountMode

    enum class MountMode(val queryParameter: String) {
        FULLSCREEN("fullscreen"),
        EDGE_TO_EDGE("edgeToEdge");

        companion object {
            /**
             * Returns null for an unrecognized value, and fromUrl then falls back to FULLSCREEN.
             */
            fun fromQueryParameter(queryParameter: String): MountMode? {
                return entries.find { it.queryParameter == queryParameter }
            }
        }
    }

    data class MountPoint(
        val name: String,
        override val mountMode: MountMode,
        override val featureParameters: Map<String, String> = emptyMap(),
    ) : SynolioScreenParameters() {
        override fun fillUri(baseUri: Uri.Builder): Uri.Builder {
            return baseUri.authority(URL_HOST_MOUNT_POINT).appendPath(name)
        }
    }

    fun createUrl(): String {
        return Uri.Builder().scheme(URL_SCHEME)
            .appendQueryParameter(URL_QUERY_PARAM_MOUNT_MODE, mountMode.queryParameter)
            .apply {
                featureParameters.forEach { (key, value) ->
                    appendQueryParameter(key, value)
                }
            }
            .let { fillUri(it) }
            .build()
            .toString()
    }

    companion object {
        const val URL_SCHEME = "synolio"

        const val URL_HOST_FEATURE = "feature"
        const val URL_HOST_MOUNT_POINT = "mountPoint"

        const val URL_QUERY_PARAM_MOUNT_MODE = "synolioMountMode"

        @Suppress("ReturnCount")
        fun fromUrl(uri: Uri): SynolioScreenParameters? {
            // Any other scheme gives null, and so does any host other than mountPoint, including
            // "feature".
            if (uri.scheme != URL_SCHEME) return null

            return when(uri.host) {
                URL_HOST_MOUNT_POINT -> {
                    // Only the first path segment is used. A URL with no path, or an empty first
                    // segment, yields null.
                    val mountPointName = uri.pathSegments.firstOrNull()?.takeIf { it.isNotEmpty() } ?: return null
                    val mountMode = uri.getQueryParameter(URL_QUERY_PARAM_MOUNT_MODE)?.let { MountMode.fromQueryParameter(it) } ?: MountMode.FULLSCREEN
                    // Every query parameter except the mount mode is passed to the feature
                    val featureParameters = uri.getQueryParameterNames()
                        .minus(URL_QUERY_PARAM_MOUNT_MODE)
                        .mapNotNull { key -> uri.getQueryParameter(key)?.let { key to it } }
                        .toMap()
                    MountPoint(mountPointName, mountMode, featureParameters)
                }
                else -> null
            }
        }

        fun fromUrl(url: String): SynolioScreenParameters? {
            return fromUrl(Uri.parse(url))
        }
    }
}
