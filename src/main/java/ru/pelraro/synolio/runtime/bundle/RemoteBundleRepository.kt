/*
 * Declares the remote bundle repository type and names its prepared-to-cache and extracted-bundle
 * directories.
 */
package ru.pelraro.synolio.runtime.bundle

public interface RemoteBundleRepository : BundleRepository {
    public companion object {
        public const val PREPARED_TO_CACHE_REMOTE_BUNDLE_DIR_NAME: String = "prepared_to_cache"
        public const val EXTRACTED_REMOTE_BUNDLE_DIR_NAME: String = "remote"
    }
}
