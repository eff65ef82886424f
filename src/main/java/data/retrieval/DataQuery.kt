/*
 * Holds the inputs for one configuration fetch, together with a fluent builder that assembles
 * them. Builder fields start from defaults: version 0, empty condition and user id, empty
 * segments, no user config and no fingerprints. Only the environment is required, so build()
 * throws IllegalStateException if setEnvironment was never called. Every setter returns the same
 * builder so that calls can be chained, and newBuilder() is a shorthand for the constructor.
 */
package data.retrieval

import app.config6.ConfigurationData
import ru.pelraro.omicron.Environment
import ru.pelraro.omicron.fingerprint.OmicronFingerprint

data class DataQuery(
    val version: Int,
    val condition: String,
    val segments: Map<String, String>,
    val environment: Environment,
    val userId: String,
    val userConfig: ConfigurationData?,
    val fingerprints: List<OmicronFingerprint>
) {
    class Builder {
        private var version: Int = 0
        private var condition: String = ""
        private var segments: Map<String, String> = emptyMap()
        private var environment: Environment? = null
        private var userConfig: ConfigurationData? = null
        private var userId: String = ""
        /**
         * Repeated addFingerprints calls append to this list rather than replacing it, so
         * fingerprints from several calls all end up in the query.
         */
        private val fingerprints: MutableList<OmicronFingerprint> = ArrayList()

        fun setVersion(version: Int): Builder {
            this.version = version
            return this
        }

        fun setCondition(condition: String): Builder {
            this.condition = condition
            return this
        }

        fun setSegments(segments: Map<String, String>): Builder {
            this.segments = segments
            return this
        }

        fun setEnvironment(environment: Environment): Builder {
            this.environment = environment
            return this
        }

        fun setUserId(userId: String): Builder {
            this.userId = userId
            return this
        }

        fun setUserConfig(userConfig: ConfigurationData): Builder {
            this.userConfig = userConfig
            return this
        }

        fun addFingerprints(fingerprints: List<OmicronFingerprint>): Builder {
            this.fingerprints += (fingerprints)
            return this
        }

        /**
         * The fingerprint list is copied into a new ArrayList, so fingerprints added to this
         * builder after build() do not change a query that was already built.
         */
        fun build() = DataQuery(
            version,
            condition,
            segments,
            environment?: throw IllegalStateException("environment is required"),
            userId,
            userConfig,
            ArrayList(fingerprints)
        )
    }

    companion object {

        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
