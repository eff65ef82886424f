/*
 * Services attached to a Huawei subscription state, holding one quota value.
 */
package ru.pelraro.cloud.billing.domains.huawei

import model.Configurable
import java.io.Serializable

data class Services constructor(
    val quota: Long
):Configurable,Serializable
