/*
 * Request body listing the ids whose Huawei purchase validation status is requested.
 */
package ru.pelraro.cloud.billing.domains.huawei

import model.Configurable

data class HuaweiValidateStatusRequest(
    val ids: List<String>
):Configurable
