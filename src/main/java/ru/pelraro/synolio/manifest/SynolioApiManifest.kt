/*
 * Top-level manifest with a format version, API interfaces and factory functions.
 */
package ru.pelraro.synolio.manifest

import kotlinx.serialization.Serializable as Serializable2

@Suppress("KDocMissingDocumentation")
@Serializable2
public data class SynolioApiManifest(
    val version: Int,
    val interfaces: List<ApiInterfaceMetadata>,
    val factoryFunctions: List<FactoryFunctionMetadata>,
) {

    /**
     * Fixes the version at 1 when only the lists are given.
     */
    public constructor(
        interfaces: List<ApiInterfaceMetadata>,
        factoryFunctions: List<FactoryFunctionMetadata>,
    ) : this(1, interfaces, factoryFunctions)

    public companion object {

        // Compile-time class name, independent of the runtime class.
        public const val STABLE_CLASS_NAME: String = "SynolioApiManifest"
    }
}
