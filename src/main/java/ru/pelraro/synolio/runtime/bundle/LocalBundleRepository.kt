package ru.pelraro.synolio.runtime.bundle

/**
 * Callers rely on a non-null result; EMPTY stands for no local bundle.
 */
interface LocalBundleRepository : BundleRepository {
    /**
     * Returns the locally available bundle; never null.
     */
    override suspend fun bundle(): SynolioBundle
}
