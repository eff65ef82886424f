package app.metadata2

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion

/**
 * Describes different handled versions of metadata layout.
 */
class MetadataVersion : BinaryVersion {

    /**
     * Creates [MetadataVersion] with given values of version numbers.
     */
    constructor(vararg numbers: Int) : super(*numbers)

    /**
     * Returns true if current version is compatible with default(used by current app) version of metadata.
     */
    fun h(): Boolean {
        return isCompatibleTo(DEFAULT_VERSION)
    }

    companion object {

        /**
         * Version of metadata used by current version of app.
         */
        @JvmField
        val DEFAULT_VERSION = MetadataVersion(1, 0, 7)

        /**
         * Default value of metadata version.
         */
        @JvmField
        val EMPTY_INSTANCE = MetadataVersion()

        /**
         * Reads version of metadata from [stream].
         */
        fun read(stream: InputStream): MetadataVersion {
            val data = DataInputStream(stream)

            // The first int is the count of version numbers that follow; it is not a version part
            // itself.
            val fileVersion = data.readInt()

            // For example, 3 followed by 1, 0, 7 gives 1.0.7. A count of zero or less gives an
            // empty version, and a short stream throws EOFException.
            return MetadataVersion(*(1..fileVersion).map { data.readInt() }.toIntArray())
        }
    }
}
