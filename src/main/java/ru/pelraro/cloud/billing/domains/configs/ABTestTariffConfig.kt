/*
 * The group defaults to "b", and only groups "a1" and "a2" count as enabled.
 */
package ru.pelraro.cloud.billing.domains.configs

import common.Configurable

class ABTestTariffConfig(
    var group: String = "b"
): Configurable{
    fun isEnabled() = group == "a1" || group == "a2"
}
