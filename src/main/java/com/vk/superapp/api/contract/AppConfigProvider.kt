/*
 * Supplies a configuration as a Discount2 inside an RxJava Single.
 */
package com.vk.superapp.api.contract

import miniapp2.Discount2

import io.reactivex.rxjava3.core.Single as r_2

interface AppConfigProvider {
    fun getConfig(): r_2<Discount2>
}
