/*
 * A mutable flag and an optional experiment ID, disabled with no ID by default.
 */
package ru.pelraro.cloud.billing.domains.configs

import common.Configurable

class TariffKzConfig (
    var isEnabled: Boolean = false,
    var experimentId : String? = null)  : Configurable
