/*
 * Function object that reports, on each call, whether the Huawei billing helper is active.
 */
package ru.pelraro.cloud.ui.sidebar

import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper

class HuaweiBillingActiveCheck(private val receiver: HuaweiBillingHelper) : () -> Boolean {
    override fun invoke() = receiver.isActive()
}
