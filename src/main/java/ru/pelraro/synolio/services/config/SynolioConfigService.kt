/*
 * Serves configuration from a fixed map and falls back to the default whenever the key is absent
 * or holds a value of another type.
 */
package ru.pelraro.synolio.services.config

class SynolioConfigService(
    private val values: Map<String, Any> = emptyMap()
) : ConfigService {
    override fun getIntOrDefault(key: String, defaultVal: Int): Int =
        values[key].let { if (it is Int) it else null } ?: defaultVal

    /**
     * Only a stored Long counts: 42L under the key gives "42", while an Int 42 gives the default.
     */
    override fun getLongOrDefault(key: String, defaultVal: String): String =
        values[key].let { if (it is Long) it else null }?.toString() ?: defaultVal

    override fun getBoolOrDefault(key: String, defaultVal: Boolean): Boolean =
        values[key].let { if (it is Boolean) it else null } ?: defaultVal

    override fun getStringOrDefault(key: String, defaultVal: String): String =
        values[key].let { if (it is String) it else null } ?: defaultVal
}
