package ru.pelraro.synolio.runtime.bundle.source

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The configuration for the bundle source.
 *
 * The bundle source by itself retrieves the bundle from a particular bundle source.
 * Bundle sources are implemented in the [BundleSource] interface.
 *
 * @see BundleSource
 * @see RemoteBundleSource
 *
 */
public sealed interface BundleSourceConfig {

    /**
     * Configures the cached bundle source.
     */
    public data object Cached : BundleSourceConfig

    /**
     * Configures the remote bundle source.
     *
     * @property urlFlow A flow of URLs to retrieve the bundles.
     * @property parameters The parameters for the remote bundle source.
     *
     * @see RemoteBundleSource
     *
     */
    public data class Remote(
        public val urlFlow: Flow<String>,
        public val parameters: RemoteBundleSource.Parameters = RemoteBundleSource.Parameters()
    ) : BundleSourceConfig {

        /**
         * Creates a remote bundle source with the given [url].
         * Without a URL the flow of URLs stays empty.
         *
         * @param url A function that returns the URL to retrieve the bundle.
         * @param parameters The parameters for the remote bundle source.
         *
         */
        public constructor(
            url: (() -> String)?,
            parameters: RemoteBundleSource.Parameters = RemoteBundleSource.Parameters()
        ) : this(
            urlFlow = url?.invoke()?.let { MutableStateFlow(it) } ?: emptyFlow(),
            parameters = parameters
        )
    }

    /**
     * Configures the embedded bundle source.
     */
    public data object Embedded : BundleSourceConfig

    /**
     * Configures a custom bundle source.
     *
     * @property source A custom bundle source.
     *
     * @see BundleSource
     */
    public data class Custom(val source: BundleSource) : BundleSourceConfig
}
