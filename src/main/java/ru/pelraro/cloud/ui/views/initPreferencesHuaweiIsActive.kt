/*
 * Returns a lambda that queries the Huawei billing helper's isActive anew on every call.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper

private fun initPreferencesHuaweiIsActive(
    huaweiHelper: HuaweiBillingHelper
): () -> Boolean {
    return { huaweiHelper.isActive() }
}
