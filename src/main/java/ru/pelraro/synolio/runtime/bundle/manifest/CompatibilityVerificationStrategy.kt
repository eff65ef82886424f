/*
 * Lambda-friendly strategy comparing local and remote manifest data for compatibility.
 */
package ru.pelraro.synolio.runtime.bundle.manifest

public fun interface CompatibilityVerificationStrategy {
    public fun verify(local: ManifestData, remote: ManifestData): CompatibilityResult
}
