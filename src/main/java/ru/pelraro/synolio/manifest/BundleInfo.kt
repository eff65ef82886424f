package ru.pelraro.synolio.manifest

import kotlinx.serialization.Serializable as Serializable2
import kotlinx.serialization.SerialName

/**
 * BundleInfo describes the contents of a Synolio bundle.
 *
 * @property version
 * The version of this bundle's manifest format.
 * The migration between [BundleInfo.version] values is handled by [BundleInfoSerializer].
 * 
 * @property bundleVersion
 * The bundle version of the application.
 *
 * @property buildTime
 * The build time of the application.
 *
 * @property core
 * List of all core modules are included in the application.
 *
 * @property features
 * List of all feature modules are included in the application.
 */
@Serializable2
data class BundleInfo(
    val version: Int,
    val bundleVersion: String,
    val buildTime: String,
    val core: List<Module.Core>,
    val features: List<Module.Feature>,
) {

    /**
     * @param bundleVersion
     * The bundle version of the application.
     *
     * @param buildTime
     * The build time of the application.
     *
     * @param core
     * List of all core modules are included in the application.
     *
     * @param features
     * List of all feature modules are included in the application.
     */
    constructor(
        bundleVersion: String,
        buildTime: String,
        core: List<Module.Core>,
        features: List<Module.Feature>,
    ): this(CURRENT_VERSION, bundleVersion, buildTime, core, features)

    /**
     * Every module is either a core module or a feature module; being sealed, the set of kinds is
     * fixed to these two, so a `when` over a module needs no else branch.
     */
    sealed interface Module {

        /**
         * A core module of the application.
         *
         * @property source
         * The source of the core module.
         *
         * @property metadata
         * The metadata of the core module.
         */
        @Serializable2
        data class Core(
            val source: String,
            val metadata: String,
        ) : Module

        /**
         * A feature module of the application.
         *
         * @property name
         * A feature module name.
         *
         * @property className
         * The class name of the feature module, serialized as `class`.
         */
        @Serializable2
        data class Feature(
            val name: String,
            @SerialName("class") val className: String,
        ) : Module
    }

    /**
     * The secondary constructor always stamps CURRENT_VERSION, so only the primary constructor can
     * build an instance with an older format version.
     */
    companion object {
        /**
         * Default [BundleInfo] with an unknown bundle version.
         */
        val DEFAULT: BundleInfo
            get() = BundleInfo("unknown", "1970-01-01T00:00:00", emptyList(), emptyList())

        /**
         * Current [BundleInfo] version of Synolio.
         */
        internal const val CURRENT_VERSION = 3

        /**
         * Decodes a [BundleInfo] from the JSON [data].
         */
        fun decodeFromJson(data: String): BundleInfo {
            // A new serializer is built per call, so decoding keeps no state between calls and
            // goes through the migration path for older format versions.
            return BundleInfoSerializer().decode(data)
        }
    }
}
