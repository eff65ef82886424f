/*
 * Adds fixed parameters to a map only when isGdpr is true and otherwise returns the input
 * unchanged. Because plus lets the right-hand map win, these fixed values overwrite caller keys,
 * e.g. gdpr=0 becomes gdpr=1.
 */
package ru.pelraro.id.data.api

internal class ParamMaps {
    companion object {
        private val defaultParams = mapOf("simple_nomail" to "1", "gdpr" to "1")
        private val gdprParams = mapOf("gdpr" to "1")

        fun addDefaultParams(params: Map<String, String>, isGdpr: Boolean): Map<String, String> {
            return if (isGdpr) params.plus(defaultParams) else params
        }

        fun addGdprParams(params: Map<String, String>, isGdpr: Boolean): Map<String, String> {
            return if (isGdpr) params.plus(gdprParams) else params
        }
    }
}
