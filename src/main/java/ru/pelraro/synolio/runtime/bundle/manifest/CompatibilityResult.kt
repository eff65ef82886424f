/*
 * Sealed set of compatibility outcomes, each with a fixed name string; only the incompatible case
 * carries data, a set of reasons.
 */
package ru.pelraro.synolio.runtime.bundle.manifest

public sealed interface CompatibilityResult {

    public val name: String

    public data object Compatible : CompatibilityResult {
        override val name: String = "Compatible"
    }

    /**
     * Reasons are internal, so callers outside the module see only the case.
     */
    public data class Incompatible(internal val reasons: Set<IncompatibilityReason>) : CompatibilityResult {
        override val name: String = "Incompatible"
    }

    public data object RemoteManifestMissing : CompatibilityResult {
        override val name: String = "RemoteManifestMissing"
    }

    @Deprecated("LocalManifestMissing is deprecated")
    public data object LocalManifestMissing : CompatibilityResult {
        override val name: String = "LocalManifestMissing"
    }
}
