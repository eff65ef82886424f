/*
 * Extends BundleRepository with a constant naming the embedded bundle's extraction directory.
 */
package ru.pelraro.synolio.runtime.bundle

interface EmbeddedBundleRepository : BundleRepository {
    companion object {
        const val EXTRACTED_BUNDLE_DIR_NAME = "embedded"
    }
}
