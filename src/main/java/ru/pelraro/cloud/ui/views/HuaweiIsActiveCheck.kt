/*
 * Exposes the Huawei billing helper's active state as a callable () -> Boolean check.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper

internal class HuaweiIsActiveCheck(
    private val helper: HuaweiBillingHelper,
) : () -> Boolean {
    override fun invoke(): Boolean = helper.isActive()
}
