package app.metadata2

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

/**
 * Reads and returns [ProtoBuf.PackageFragment] if data is compatible with currently used(default) version.
 * If data is not compatible, returns only metadata version and null.
 */
fun InputStream.readFragment(): Pair<ProtoBuf.PackageFragment?, MetadataVersion> {
    // The stream is closed on every path, including when only the version is read.
    return use { stream ->
        val fileVersion = MetadataVersion.read(stream)
        // The fragment is parsed only when h() accepts the version; otherwise the rest of the
        // stream is left unread.
        val packageFragment = if (fileVersion.h()) {
            val registry = ExtensionRegistryLite.d().apply(AnnotationProtoExtensions::registerAllExtensions)
            // This reads from the same stream, directly after the version numbers.
            ProtoBuf.PackageFragment.R(stream, registry)
        } else {
            null
        }
        packageFragment to fileVersion
    }
}
