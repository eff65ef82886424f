/*
 * Turns a buffered byte source plus optional metadata into a SynolioBundle.
 */
package ru.pelraro.synolio.runtime.bundle

import okio.BufferedSource

public interface BundleDecoder {
    @Throws(Exception::class)
    public suspend fun decode(source: BufferedSource, metadata: BundleMetadata? = null): SynolioBundle
}
