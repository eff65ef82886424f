/*
 * Defines the contract for checking a bundle manifest for compatibility and the results such a
 * check can yield. Each check ends in one CompatibilityResult: compatible, one of two
 * missing-manifest cases, or Incompatible with its reasons. Mismatch reasons keep both the
 * platform-side and the bundle-side metadata, while missing-item reasons keep only the absent
 * item.
 */
package ru.pelraro.synolio.runtime.bundle

import ru.pelraro.synolio.manifest.ApiInterfaceMetadata
import ru.pelraro.synolio.manifest.FactoryFunctionMetadata
import ru.pelraro.synolio.manifest.SynolioBundleManifest

interface BundleManifestProcessor {
    suspend fun checkCompatibility(manifest: SynolioBundleManifest): CompatibilityResult

    sealed interface CompatibilityResult {
        data object Compatible : CompatibilityResult
        data object RemoteManifestMissing : CompatibilityResult
        data object LocalManifestMissing : CompatibilityResult
        /**
         * Reasons are held in a Set, so equal data-class reasons collapse into one entry.
         */
        data class Incompatible(val reasons: Set<IncompatibilityReason>) : CompatibilityResult
    }

    sealed interface IncompatibilityReason {
        data class MissingApiInterface(
            val api: ApiInterfaceMetadata,
        ) : IncompatibilityReason

        data class MissingFactoryFunction(
            val function: FactoryFunctionMetadata
        ) : IncompatibilityReason

        data class InvalidApiInterfaceLayout(
            val platformApi: ApiInterfaceMetadata,
            val bundleApi: ApiInterfaceMetadata
        ) : IncompatibilityReason

        data class InvalidFactoryFunctionSignature(
            val platformFunction: FactoryFunctionMetadata,
            val bundleFunction: FactoryFunctionMetadata
        ) : IncompatibilityReason
    }
}
