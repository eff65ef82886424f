/*
 * Adapts a HuaweiBillingHelper to a Provider<Boolean>. get and getOrNull call isActive on every
 * use, while subscribe emits one snapshot of it and then completes.
 */
package ru.pelraro.cloud.billing.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper
import team.vk.cloud.core.arch.provider.Provider

fun HuaweiBillingHelper.asProvider(): Provider<Boolean> {
    return object : Provider<Boolean> {
        override fun get(): Boolean = this@asProvider.isActive()
        override fun getOrNull(): Boolean = this@asProvider.isActive()
        /**
         * flowOf emits this single value, so later changes to isActive are not seen by collectors.
         */
        override fun subscribe(): Flow<Boolean> = flowOf(this@asProvider.isActive())
    }
}
