package ru.pelraro.synolio.runtime.bundle

import java.io.IOException

/**
 * Extracts a bundle from a source of the given type.
 */
public interface BundleExtractor<Source> {
    /** @return true if bundle was extracted, false if bundle was already extracted */
    @Throws(IOException::class)
    public suspend fun extract(source: Source): Boolean
}
