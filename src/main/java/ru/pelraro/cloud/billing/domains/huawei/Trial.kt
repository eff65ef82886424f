/*
 * Trial description for Huawei billing, holding a single period string.
 */
package ru.pelraro.cloud.billing.domains.huawei

import model.Configurable
import java.io.Serializable

data class Trial constructor(
    val period:String
):Configurable,Serializable
