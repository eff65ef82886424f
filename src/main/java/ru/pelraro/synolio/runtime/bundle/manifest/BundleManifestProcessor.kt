/*
 * Mutable manifest container that also judges whether given manifest data is compatible.
 */
package ru.pelraro.synolio.runtime.bundle.manifest

public interface BundleManifestProcessor : MutableManifestContainer {
    public fun checkCompatibility(manifestData: ManifestData): CompatibilityResult
}
