/*
 * Holds serializable settings for a key-value file logger, where only fileName is required. The
 * nested TechSpecs supplies its shared DEFAULT whenever specs is left out, including during
 * decoding.
 */
package ru.pelraro.shared.cloud.logger.config

import kotlinx.serialization.Serializable

@Serializable
public data class KeyValueFileLoggerParams(
    val fileName: String,
    val persistence: Boolean = false,
    val pattern: String = "%time %tag %key %value %new",
    val specs: TechSpecs = TechSpecs.DEFAULT,
    val exclusiveForTag: String? = null,
    val handleDiskFull: Boolean = true
) {
    @Serializable
    public data class TechSpecs(
        val snapshotStrategy: SnapshotStrategy,
        val preflushBufferSize: Long
    ) {
        public companion object {
            /**
             * One instance, reused by every params object that omits specs.
             */
            public val DEFAULT: TechSpecs = TechSpecs(SnapshotStrategy.EVERY_CALL, 64L)
        }
    }
}
