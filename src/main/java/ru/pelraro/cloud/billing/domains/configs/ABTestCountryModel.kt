/*
 * Holds a single test group string as an immutable Configurable value.
 */
package ru.pelraro.cloud.billing.domains.configs

import common.Configurable

data class ABTestCountryModel(
    val test_group: String
) : Configurable
