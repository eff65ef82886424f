/*
 * Holds a bundle's serializable manifest: a format version, lists of interface and
 * factory-function metadata, and a framework version that defaults to null when not given.
 */
package ru.pelraro.synolio.manifest

import kotlinx.serialization.Serializable

@Serializable
data class SynolioBundleManifest(
    val version: Int,
    val interfaces: List<ApiInterfaceMetadata>,
    val factoryFunctions: List<FactoryFunctionMetadata>,
    val frameworkVersion: String? = null,
) {
    /**
     * Sets version to 2 and leaves frameworkVersion null, so callers pass only the two metadata
     * lists.
     */
    constructor(
        interfaces: List<ApiInterfaceMetadata>,
        factoryFunctions: List<FactoryFunctionMetadata>,
    ) : this(
        version = 2,
        interfaces = interfaces,
        factoryFunctions = factoryFunctions,
    )

    @Suppress("unused")
    companion object {

        const val STABLE_CLASS_NAME = "SynolioBundleManifest"
    }
}
