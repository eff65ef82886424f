/*
 * Push resubscription settings. Capabilities and client both default to null, so Settings()
 * carries neither.
 */
package ru.pelraro.cloud.push_notifications.resubscribe.request

import model.AnalyseConfig
import ru.pelraro.cloud.pushes.token.data.models.Capabilities
import ru.pelraro.cloud.pushes.token.data.models.Client

data class Settings(
    val capabilities: Capabilities? = null,
    val client: Client? = null
): AnalyseConfig {
}
