/*
 * Stream-based decode and encode extensions that reuse each helper's Json settings, so they match
 * the string forms.
 */
package ru.pelraro.synolio.runtime.bundle

import java.io.InputStream
import java.io.OutputStream

import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

internal fun BundleMetadataDecoder.decode(stream: InputStream): BundleMetadata {
    return json.decodeFromStream<BundleMetadata>(stream)
}

/**
 * Writes to the stream without building an intermediate String.
 */
internal fun BundleMetadataEncoder.encode(metadata: BundleMetadata, stream: OutputStream) {
    return json.encodeToStream<BundleMetadata>(metadata, stream)
}
