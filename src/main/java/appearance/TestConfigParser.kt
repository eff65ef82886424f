/*
 * Reads the remote test configuration JSON into a TestConfig, and returns null on any parsing
 * failure.
 */
package appearance

import json.GsonProvider
import ru.pelraro.cloud.ui.billing.helper.TestConfig
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

fun parseTestConfig(str: String = RemoteParams.getInstance().getTestConfigJson()): TestConfig? = runCatching {
    GsonProvider.fromJson(str, TestConfig::class.java)
}.getOrNull()
