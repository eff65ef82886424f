/*
 * Builds the data query sent for configuration. Environment, user id and fingerprints always come
 * from the module config, while version, condition, segments and the user configuration are added
 * only when configuration data is given.
 */
package ru.pelraro.omicron.util

import app.config6.ConfigurationData
import data.retrieval.DataQuery
import ru.pelraro.omicron.OmicronConfig

internal class RequestBuilder(private val config: OmicronConfig) {

    fun createRequest(data: ConfigurationData?, userId: String?): DataQuery {
        val builder = DataQuery.newBuilder()
            .setEnvironment(config.environment)
            .setUserId(userId ?: "")
            .addFingerprints(config.fingerprints)

        // Without data, the query carries only the module-level fields.
        if (data == null) return builder.build()

        return builder
            .setVersion(data.version.toInt())
            .setCondition(data.getCondition())
            .setSegments(data.segments)
            .setUserConfig(data)
            .build()
    }
}
