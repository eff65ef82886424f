package app.configdata

import app.config6.ConfigurationData
import org.json.JSONObject

/**
 * The whole configuration as JSON (version, condition, segments and values), as ConfigSerializer takes it.
 */
internal fun ConfigurationData.toJson(): JSONObject =
    checkNotNull(getJson()) { "Configuration ${getCondition()} has no JSON form" }
